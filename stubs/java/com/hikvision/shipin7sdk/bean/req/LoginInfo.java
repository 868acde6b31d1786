package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.Utils;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the request bean of a login. Besides the account and the
 * password it carries the captcha text and the SMS code (empty until the server asks for them) and
 * this phone's feature code, by which the server knows a new terminal.
 */
public class LoginInfo extends BaseInfo {
    private String account;
    private String password;
    private String imageCode;
    private String smsCode;
    private String featureCode;

    public LoginInfo(Context context, String account, String password, String imageCode, String smsCode) {
        this.account = account;
        this.password = password;
        this.imageCode = imageCode;
        this.smsCode = smsCode;
        this.featureCode = Utils.getHardwareCode(context);
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    @Override
    public String toString() {
        return "account:" + account + "\nimageCode:" + imageCode + "\nsmsCode:" + smsCode + "\nfeatureCode:" + featureCode;
    }
}

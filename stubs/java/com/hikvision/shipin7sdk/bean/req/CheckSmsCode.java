package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the request bean of checking an SMS (or e-mail) code.
 */
public class CheckSmsCode extends BaseInfo {
    private String account;
    private String smsCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}

package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;
import com.hikvision.shipin7sdk.utils.MD5Util;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the login call; the password goes as its MD5.
 */
public class LoginReq extends BaseRequest {

    public List buidParams(LoginInfo info) {
        add("account", info.getAccount());
        add("password", MD5Util.md5Crypto(info.getPassword()));
        add("imageCode", info.getImageCode());
        add("smsCode", info.getSmsCode());
        add("featureCode", info.getFeatureCode());
        return nvps;
    }
}

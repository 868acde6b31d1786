package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.CheckSmsCode;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the SMS (or e-mail) code check.
 */
public class VerifySmsCodeReq extends BaseRequest {

    public List buidParams(CheckSmsCode info) {
        add("account", info.getAccount());
        add("smsCode", info.getSmsCode());
        return nvps;
    }
}

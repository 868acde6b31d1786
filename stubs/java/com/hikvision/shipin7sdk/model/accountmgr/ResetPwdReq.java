package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.ResetPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the password-reset call.
 */
public class ResetPwdReq extends BaseRequest {

    public List buidParams(ResetPwdInfo info) {
        add("account", info.getAccount());
        add("smsCode", info.getSmsCode());
        add("newPassword", info.getNewPassword());
        return nvps;
    }
}

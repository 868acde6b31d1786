package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.req.GetSmsResetPwd;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the call asking for a password-reset code.
 */
public class GetSmsCodeForResetPwdReq extends BaseRequest {

    public List buidParams(GetSmsResetPwd info) {
        add("account", info.getAccount());
        add("identyCode", info.getIdentyCode());
        add("imageCode", info.getImageCode());
        return nvps;
    }
}

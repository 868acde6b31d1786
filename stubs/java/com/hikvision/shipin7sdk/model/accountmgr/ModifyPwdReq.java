package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.ModifyPwdInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the change-password call.
 */
public class ModifyPwdReq extends BaseRequest {

    public List buidParams(ModifyPwdInfo info) {
        add("oldPassword", info.getOldPassword());
        add("newPassword", info.getNewPassword());
        return nvps;
    }
}

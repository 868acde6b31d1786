package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.UserNameEableInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the user-name check.
 */
public class VerifyUserNameEnableReq extends BaseRequest {

    public List buidParams(UserNameEableInfo info) {
        add("userName", info.getUserName());
        return nvps;
    }
}

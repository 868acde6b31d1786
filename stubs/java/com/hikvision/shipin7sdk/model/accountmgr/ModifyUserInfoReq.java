package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.ModifyUserInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the change-user-details call.
 */
public class ModifyUserInfoReq extends BaseRequest {

    public List buidParams(ModifyUserInfo info) {
        add("category", info.getCategory());
        add("companyAddress", info.getCompanyAddress());
        add("contact", info.getContact());
        add("email", info.getEmail());
        add("fixedPhone", info.getFixedPhone());
        add("location", info.getLocation());
        add("phone", info.getPhone());
        add("nickName", info.getNickName());
        return nvps;
    }
}

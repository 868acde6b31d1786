package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.req.RestRegistInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the registration call.
 */
public class RegisterReq extends BaseRequest {

    public List buidParams(RestRegistInfo info) {
        add("userName", info.getUserName());
        add("password", info.getPassword());
        add("phoneNumber", info.getPhoneNumber());
        add("email", info.getEmail());
        add("smsCode", info.getSmsCode());
        add("featureCode", info.getFeatureCode());
        add("enableFeatureCode", info.getEnableFeatureCode());
        add("cuName", info.getCuName());
        add("contact", info.getContact());
        add("companyAddress", info.getCompanyAddress());
        add("domicile", info.getDomicile());
        add("fixedPhone", info.getFixedPhone());
        add("userType", String.valueOf(info.getUserType()));
        return nvps;
    }
}

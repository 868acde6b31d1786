package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.req.GetSmsRegister;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the call asking for a registration code.
 */
public class GetSmsCodeForRegisterReq extends BaseRequest {

    public List buidParams(GetSmsRegister info) {
        add("identyCode", info.getIdentyCode());
        add("phoneNumber", info.getPhoneNumber());
        add("imageCode", info.getImageCode());
        return nvps;
    }
}

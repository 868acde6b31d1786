package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.req.AddDev;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the add-device call.
 */
public class AddDevReq extends BaseRequest {

    public List buidParams(AddDev info) {
        add("deviceSerial", info.getDeviceSerial());
        add("validateCode", info.getValidateCode());
        return nvps;
    }
}

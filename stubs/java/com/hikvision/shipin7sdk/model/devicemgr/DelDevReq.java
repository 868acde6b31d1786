package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.req.DelDev;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the delete-device call.
 */
public class DelDevReq extends BaseRequest {

    public List buidParams(DelDev info) {
        add("deviceSerial", info.getDeviceSerial());
        add("featureCode", info.getFeatureCode());
        return nvps;
    }
}

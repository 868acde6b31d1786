package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the look-up of a device by serial.
 */
public class SearchBySerialReq extends BaseRequest {

    public List buidParams(SearchInfo info) {
        add("deviceSerial", info.getDeviceSerial());
        return nvps;
    }
}

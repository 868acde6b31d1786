package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.DevStatus;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the device-status reply.
 */
public class GetDevStatusResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        return new DevStatus();
    }
}

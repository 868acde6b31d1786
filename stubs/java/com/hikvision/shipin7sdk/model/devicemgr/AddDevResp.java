package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.cameramgr.GetDeviceListResp;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the add-device reply: the device added.
 */
public class AddDevResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        AddData data = new AddData();
        data.setDeviceItem(GetDeviceListResp.parseDevice(json.getJSONObject("deviceInfo")));
        return data;
    }
}

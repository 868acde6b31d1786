package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the look-up reply: a SearchDevice.
 */
public class SearchBySerialResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        JSONObject d = json.getJSONObject("searchDevice");
        SearchDevice device = new SearchDevice();
        device.setDisplayName(d.optString("displayName"));
        device.setAvailableChannelCount(d.optInt("availableChannelCount"));
        return device;
    }
}

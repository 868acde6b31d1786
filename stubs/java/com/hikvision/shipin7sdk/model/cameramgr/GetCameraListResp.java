package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the camera-list reply: CameraItems.
 */
public class GetCameraListResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("cameraInfos");
        List<CameraItem> list = new ArrayList<CameraItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject c = array.getJSONObject(i);
            CameraItem item = new CameraItem();
            item.setDeviceSerialNo(c.optString("deviceSerialNo"));
            item.setCameraName(c.optString("cameraName"));
            item.setChannelNo(c.optInt("channelNo"));
            item.setCapability(c.optString("capability"));
            item.setVideoLevel(c.optInt("videoLevel"));
            list.add(item);
        }
        return list;
    }
}

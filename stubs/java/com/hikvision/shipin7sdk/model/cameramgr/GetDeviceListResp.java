package com.hikvision.shipin7sdk.model.cameramgr;

import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the device-list reply: DeviceItems.
 */
public class GetDeviceListResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray("deviceInfos");
        List<DeviceItem> list = new ArrayList<DeviceItem>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseDevice(array.getJSONObject(i)));
        }
        return list;
    }

    /**
     * The fields of one device that the server sends; also used for the device of AddDevResp.
     */
    public static DeviceItem parseDevice(JSONObject d) {
        DeviceItem item = new DeviceItem();
        item.setDeviceSerialNo(d.optString("deviceSerialNo"));
        item.setName(d.optString("name"));
        item.setModel(d.optString("model"));
        item.setIsEncrypt(d.optInt("isEncrypt"));
        item.setEncryptPwd(d.optString("encryptPwd"));
        item.setOnline(d.optBoolean("online"));
        item.setStatus(d.optInt("status"));
        item.setCasIp(d.optString("casIp"));
        item.setCasPort(d.optInt("casPort"));
        item.setDeviceIP(d.optString("deviceIP"));
        item.setDevicePort(d.optInt("devicePort"));
        item.setCmdPort(d.optInt("cmdPort"));
        item.setStreamPort(d.optInt("streamPort"));
        item.setLocalIp(d.optString("localIp"));
        item.setLocalCmdPort(d.optInt("localCmdPort"));
        item.setLocalStreamPort(d.optInt("localStreamPort"));
        item.setUpnp(d.optInt("upnp"));
        item.setBelongNo(d.optInt("belongNo"));
        item.setBelongSerial(d.optString("belongSerial", null));
        return item;
    }
}

package com.hikvision.shipin7sdk.model.servermgr;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the server-addresses reply: a ServerInfo.
 */
public class GetServersInfoResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        JSONObject s = json.getJSONObject("serverInfo");
        ServerInfo info = new ServerInfo();
        info.setAuthAddr(s.optString("authAddr"));
        info.setVtmAddr(s.optString("vtmAddr"));
        info.setVtmPort(s.optInt("vtmPort"));
        info.setStun1Addr(s.optString("stun1Addr"));
        info.setStun1Port(s.optInt("stun1Port"));
        info.setStun2Addr(s.optString("stun2Addr"));
        info.setStun2Port(s.optInt("stun2Port"));
        return info;
    }
}

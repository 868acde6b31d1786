package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the registration reply: the name registered.
 */
public class RegisterResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        RegisterRespInfo info = new RegisterRespInfo();
        info.setUsername(json.getString("userName"));
        return info;
    }
}

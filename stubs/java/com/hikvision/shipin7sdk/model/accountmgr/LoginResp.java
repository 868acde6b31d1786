package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.LoginRespData;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the login reply: the session id.
 */
public class LoginResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        LoginRespData data = new LoginRespData();
        data.setSessionId(json.getString("sessionId"));
        return data;
    }
}

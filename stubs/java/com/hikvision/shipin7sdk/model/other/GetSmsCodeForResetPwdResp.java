package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the reply of asking for a reset code: where it went.
 */
public class GetSmsCodeForResetPwdResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        RetrievePwdRespInfo info = new RetrievePwdRespInfo();
        info.setPhoneNumber(json.getString("phoneNumber"));
        return info;
    }
}

package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the user-details reply: a UserDto.
 */
public class GetUserInfoResp extends BaseResponse {

    @Override
    protected Object parseData(JSONObject json) throws JSONException {
        JSONObject u = json.getJSONObject("userInfo");
        UserDto user = new UserDto();
        user.setIndexCode(u.optString("indexCode"));
        user.setPhone(u.optString("phone"));
        user.setEmail(u.optString("email"));
        user.setCategory(u.optString("category"));
        user.setCompanyAddress(u.optString("companyAddress"));
        user.setContact(u.optString("contact"));
        user.setFixedPhone(u.optString("fixedPhone"));
        user.setLocation(u.optString("location"));
        user.setHomeTitle(u.optString("homeTitle"));
        return user;
    }
}

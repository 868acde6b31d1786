package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the captcha-image call.
 */
public class GetImageCodeReq extends BaseRequest {

    public List buidParams(GetImageCode info) {
        add("indexCode", info.getIndexCode());
        return nvps;
    }
}

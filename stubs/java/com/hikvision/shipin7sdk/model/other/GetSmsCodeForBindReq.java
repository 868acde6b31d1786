package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.req.GetSmsBind;
import com.hikvision.shipin7sdk.model.BaseRequest;

import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the call asking for the code that binds a new terminal.
 */
public class GetSmsCodeForBindReq extends BaseRequest {

    public List buidParams(GetSmsBind info) {
        add("account", info.getAccount());
        add("password", info.getPassword());
        return nvps;
    }
}

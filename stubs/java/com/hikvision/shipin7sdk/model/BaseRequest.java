package com.hikvision.shipin7sdk.model;

import android.util.Pair;

import com.hikvision.shipin7sdk.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the base of the requests, whose buidParams turn a request
 * bean into the name/value pairs that PureRestfulUtils posts.
 */
public abstract class BaseRequest {
    protected final List<Pair<String, String>> nvps = new ArrayList<Pair<String, String>>();

    /**
     * A call that sends the session only (added by PureRestfulUtils) has no pairs of its own.
     */
    public List buidParams(BaseInfo info) {
        return nvps;
    }

    protected final void add(String name, String value) {
        nvps.add(new Pair<String, String>(name, value));
    }
}

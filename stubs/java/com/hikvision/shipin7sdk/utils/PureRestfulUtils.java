package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.util.Pair;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the transport. Each call is one POST of the request's
 * name/value pairs (form-encoded, UTF-8, with the session and the client's facts added) to the
 * server address given to Shipin7NetSDK.init plus the call's path; the reply is handed to the call's
 * response parser. A failed connection is error 99991, an HTTP error status 99999.
 */
public class PureRestfulUtils {
    private static final int TIMEOUT_MILLIS = 20000;
    private static PureRestfulUtils instance;
    private String serverAddr;

    private PureRestfulUtils(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    /**
     * Called by each Shipin7NetSDK.init: later calls go to the server given here.
     */
    public static PureRestfulUtils getInstace(Context context, String serverAddr) {
        instance = new PureRestfulUtils(serverAddr);
        return instance;
    }

    public static PureRestfulUtils getInstace() {
        return instance;
    }

    public Object postData(List params, String path, BaseResponse response) {
        List<Pair<String, String>> all = new ArrayList<Pair<String, String>>(params);
        all.add(new Pair<String, String>("sessionId", Shipin7NetSDK.getSessionId()));
        all.add(new Pair<String, String>("clientType", Shipin7NetSDK.getClientType()));
        all.add(new Pair<String, String>("clientVersion", Shipin7NetSDK.getClientVersion()));
        all.add(new Pair<String, String>("clientNo", Shipin7NetSDK.getClientNo()));
        all.add(new Pair<String, String>("netType", Shipin7NetSDK.getNetType()));
        all.add(new Pair<String, String>("osVersion", Shipin7NetSDK.getOsVersion()));

        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Pair<String, String> p : all) {
                if (p.second == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(p.first).append('=').append(URLEncoder.encode(p.second, "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(serverAddr + path).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new VideoGoNetSDKException("server answered " + status, 99999);
            }
            InputStream in = conn.getInputStream();
            try {
                return response.parse(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new VideoGoNetSDKException("network exception: " + e, 99991);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

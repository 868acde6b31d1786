package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the base of the response parsers. A reply is a JSON object;
 * a resultCode other than 0 becomes a VideoGoNetSDKException with that code, otherwise parseData
 * makes the call's result (none by default).
 */
public abstract class BaseResponse {

    public Object parse(InputStream in) throws IOException {
        String text = new String(readAll(in), "UTF-8");
        try {
            JSONObject json = new JSONObject(text);
            int resultCode = json.optInt("resultCode", 99999);
            if (resultCode != 0) {
                throw new VideoGoNetSDKException(json.optString("resultDes"), resultCode);
            }
            return parseData(json);
        } catch (JSONException e) {
            throw new VideoGoNetSDKException("unreadable reply: " + text, 99999);
        }
    }

    protected Object parseData(JSONObject json) throws JSONException {
        return null;
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

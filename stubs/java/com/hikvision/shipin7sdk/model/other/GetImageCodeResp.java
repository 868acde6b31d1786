package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.model.BaseResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the captcha-image reply: the image itself, as a stream.
 */
public class GetImageCodeResp extends BaseResponse {

    @Override
    public Object parse(InputStream in) throws IOException {
        return new ByteArrayInputStream(readAll(in));
    }
}

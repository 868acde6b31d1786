package com.hikvision.shipin7sdk.exception;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the error of an SDK call, carrying the cloud's error code
 * (or 99991 when the network fails, 99999 when the server answers an HTTP error or a reply that
 * cannot be read). Unchecked, as the SDK's methods declare nothing and their callers catch it.
 */
public class VideoGoNetSDKException extends RuntimeException {
    private int errorCode;

    public VideoGoNetSDKException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * A singleton, created on the first getInstance call, whose constructor registers a forwarder as
 * the HCNetSDK exception callback, so registration happens once per instance. ErrorCodeListeners
 * added to callbacks receive SDK error codes through that forwarder. The single ExceptionListener
 * runs only when notifyListener is called.
 */
package com.elvoro.Intcomex.sdkerror;

import com.hikvision.netsdk.HCNetSDK;

import java.util.ArrayList;

public final class SdkExceptionManager {
    public static String TAG = "SDKExceptionCallBackManager";
    private static SdkExceptionManager instance = null;
    /**
     * Package-private so SdkExceptionForwarder can iterate it; duplicates are allowed, and
     * removeCallback drops only the first matching entry.
     */
    ArrayList callbacks;
    private ExceptionListener listener;

    private SdkExceptionManager() {
        listener = null;
        callbacks = new ArrayList();
        callbacks.clear();
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new SdkExceptionForwarder(this));
    }

    public static SdkExceptionManager getInstance() {
        if (instance == null) {
            instance = new SdkExceptionManager();
        }
        return instance;
    }

    public final void setListener(ExceptionListener exceptionlistener) {
        listener = exceptionlistener;
    }

    public final void addCallback(ErrorCodeListener errorcodelistener) {
        callbacks.add(errorcodelistener);
    }

    public final void removeCallback(ErrorCodeListener errorcodelistener) {
        callbacks.remove(errorcodelistener);
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onException();
        }
    }
}

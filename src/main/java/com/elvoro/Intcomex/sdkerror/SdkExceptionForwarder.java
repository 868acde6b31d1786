/*
 * Receives HCNetSDK exception callbacks for SdkExceptionManager and relays the first argument to
 * each registered ErrorCodeListener.
 */
package com.elvoro.Intcomex.sdkerror;

import com.hikvision.netsdk.ExceptionCallBack;

import java.util.Iterator;

final class SdkExceptionForwarder implements ExceptionCallBack {
    final SdkExceptionManager manager;

    SdkExceptionForwarder(SdkExceptionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void fExceptionCallBack(int i, int j, int k) {
        // Only i is passed on; j and k are dropped, and listeners run in registration order.
        for (Iterator iterator = manager.callbacks.iterator(); iterator.hasNext(); ((ErrorCodeListener) iterator.next())
                .onErrorCode(i))
            ;
    }
}

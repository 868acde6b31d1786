/*
 * Receives the error code that SdkExceptionForwarder relays from the network SDK.
 */
package com.elvoro.Intcomex.sdkerror;

public interface ErrorCodeListener {
    public abstract void onErrorCode(int i);
}

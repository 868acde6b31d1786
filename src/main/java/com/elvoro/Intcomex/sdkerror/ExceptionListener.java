/*
 * Single listener that SdkExceptionManager.notifyListener calls with no arguments.
 */
package com.elvoro.Intcomex.sdkerror;

public interface ExceptionListener {
    public abstract void onException();
}

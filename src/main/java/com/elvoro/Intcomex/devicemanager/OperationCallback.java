/*
 * Receives an operation's outcome, together with the id and name of the device it concerned.
 */
package com.elvoro.Intcomex.devicemanager;

public interface OperationCallback {
    void onResult(boolean success, long deviceId, String deviceName);
}

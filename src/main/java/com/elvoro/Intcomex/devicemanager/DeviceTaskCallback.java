/*
 * Notified once a background device task has finished.
 */
package com.elvoro.Intcomex.devicemanager;

public interface DeviceTaskCallback {
   void onComplete();
}

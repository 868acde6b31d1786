/*
 * Callback that receives the id of a device the user chose to delete.
 */
package com.elvoro.Intcomex.devicemanager;

public interface DeviceRemoveListener {
   void onDeviceDelete(long deviceId);
}

/*
 * Handles a confirmed delete from the device list. A device in alarm state 1 first goes through a
 * background DeviceOperationTask while a progress dialog is shown, and DeviceUnregisterHandler
 * receives the outcome. Any other device is removed straight away through
 * DeviceListActivity.removeDevice.
 */
package com.elvoro.Intcomex.devicemanager;

final class DeviceRemoveHandler implements DeviceRemoveListener {
   final DeviceListActivity activity;

   DeviceRemoveHandler(DeviceListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDeviceDelete(long deviceId) {
      DeviceConnection device = DeviceManager.getInstance().findDeviceById(deviceId);
      if(device.getAlarmState() == 1) {
         this.activity.progressDialog.show();
         new DeviceOperationTask(deviceId, device.getSerial(), new DeviceUnregisterHandler(this)).execute(null, null, null);
      } else {
         DeviceListActivity.removeDevice(this.activity, deviceId, device.getSerial());
      }

   }
}

/*
 * Receives the result of DeviceOperationTask started by DeviceRemoveHandler. It first closes the
 * progress dialog that handler showed. On success it removes the device through
 * DeviceListActivity.removeDevice. Otherwise it shows the unregister error toast, and the device
 * stays in place.
 */
package com.elvoro.Intcomex.devicemanager;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class DeviceUnregisterHandler implements OperationCallback {
   final DeviceRemoveHandler owner;

   DeviceUnregisterHandler(DeviceRemoveHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void onResult(boolean success, long deviceId, String serial) {
      this.owner.activity.progressDialog.dismiss();
      if(success) {
         DeviceListActivity.removeDevice(this.owner.activity, deviceId, serial);
      } else {
         ToastUtil.makeCenteredToast(this.owner.activity, R.string.kErrorNotificationDdnsServerUnregDevice, 0).show();
      }

   }
}

/*
 * Wires a view click on DeviceViewActivity to the static openDeviceList, passing the activity so
 * that method can act on it.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

/**
 * Click handler that only hands off to DeviceViewActivity.openDeviceList.
 */
final class DeviceViewEditClickListener implements View.OnClickListener {
   final DeviceViewActivity activity;

   DeviceViewEditClickListener(DeviceViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      DeviceViewActivity.openDeviceList(this.activity);
   }
}

/*
 * Opens DeviceEditActivity from the device view screen. The intent carries action 1 under
 * "device_action_key", and launchActivity is called with true.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.view.View;

final class DeviceViewEditOpenListener implements View.OnClickListener {
   final DeviceViewActivity activity;

   DeviceViewEditOpenListener(DeviceViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("device_action_key", 1);
      intent.setClass(this.activity, DeviceEditActivity.class);
      this.activity.launchActivity(intent, true);
   }
}

/*
 * Opens the view screen for a tapped row of the device list. It reads the row's DeviceConnection
 * from the row map under "device_item_key" and fills a freshly constructed DeviceConnection from
 * it with copyTo. It leaves add mode, makes the new object the current device, and launches
 * DeviceViewActivity with action 2.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
   final DeviceListActivity activity;

   DeviceItemClickListener(DeviceListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      DeviceConnection device = (DeviceConnection)((HashMap)this.activity.devices.get(position)).get("device_item_key");
      // The screen gets its own object to show, not the entry stored in the list.
      DeviceConnection selected = new DeviceConnection();
      device.copyTo(selected);
      DeviceListActivity.clearAddMode();
      DeviceListActivity.setCurrentDevice(selected);
      Intent intent = new Intent();
      intent.putExtra("device_action_key", 2);
      intent.setClass(this.activity, DeviceViewActivity.class);
      this.activity.launchActivity(intent, false);
   }
}

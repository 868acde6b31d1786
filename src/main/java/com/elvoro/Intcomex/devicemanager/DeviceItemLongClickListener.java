/*
 * Asks the user to confirm before a device is deleted after a long press on a list row. The
 * dialog's confirm button gets a DeleteConfirmClickListener built from the activity's
 * refreshHandler and the device's getLastUpdate value, which serves as the device id. Cancel gets
 * a CancelClickListener.
 */
package com.elvoro.Intcomex.devicemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.elvoro.Intcomex.R;

import java.util.HashMap;

final class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final DeviceListActivity activity;

   DeviceItemLongClickListener(DeviceListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      // Rows are HashMaps, and the device is stored under "device_item_key".
      DeviceConnection device = (DeviceConnection)((HashMap)this.activity.devices.get(position)).get("device_item_key");
      DeviceRemoveListener removeListener = this.activity.refreshHandler;
      Context context = this.activity;
      device.getName();
      long deviceId = device.getLastUpdate();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.kPrompt);
      String prompt = context.getResources().getString(R.string.kConformDelete);
      // The message is the kConformDelete string with a question mark added.
      builder.setMessage((new StringBuilder(String.valueOf(prompt))).append("?").toString());
      builder.setPositiveButton(R.string.kConfirm, new DeleteConfirmClickListener(removeListener, deviceId));
      builder.setNegativeButton(R.string.kCancel, new CancelClickListener());
      builder.create().show();
      // Returning true marks the long press as consumed, so Android does not also deliver a normal
      // item click for it.
      return true;
   }
}

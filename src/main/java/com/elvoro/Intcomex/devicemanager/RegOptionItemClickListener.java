/*
 * Applies the connection mode picked in the registration option list, where the row position is
 * used directly as the login type. Picking a different type clears the IP and domain. It pre-fills
 * the default resolve host for position 0, clears the host otherwise, and sets port 8000 for
 * position 1. Picking the same type keeps all fields. In both cases the choice is stored in
 * RegisterType.selected and in the local config, and the screen returns to editing.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;
import android.widget.AdapterView;

import com.elvoro.Intcomex.global.LocalConfig;

final class RegOptionItemClickListener implements AdapterView.OnItemClickListener {
   final DeviceRegOptionActivity activity;

   RegOptionItemClickListener(DeviceRegOptionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      if(DeviceRegOptionActivity.getCurrentDevice().getLoginType() != position) {
         DeviceRegOptionActivity.getCurrentDevice().setIpAddress("");
         DeviceRegOptionActivity.getCurrentDevice().setResolveDomain("");
         if(position == 0) {
            DeviceRegOptionActivity.getCurrentDevice().setResolveHost("www.hiddns.com");
         } else {
            DeviceRegOptionActivity.getCurrentDevice().setResolveHost("");
         }

         if(1 == position) {
            DeviceRegOptionActivity.getCurrentDevice().setPort(8000);
         }
      }

      // This shared static drives which row RegisterOptionAdapter draws as selected.
      RegisterType.selected = position;
      LocalConfig.getInstance().setLastRegMode(position);
      DeviceRegOptionActivity.getCurrentDevice().setLoginType(position);
      DeviceRegOptionActivity.returnToEdit(this.activity);
   }
}

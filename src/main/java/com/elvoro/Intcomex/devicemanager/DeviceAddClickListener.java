package com.elvoro.Intcomex.devicemanager;

import android.view.View;

import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

final class DeviceAddClickListener implements View.OnClickListener {
   final DeviceListActivity activity;

   DeviceAddClickListener(DeviceListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The list holds at most 100 devices; at 100 or more the source choice is not opened and an
      // error toast is shown instead.
      if(100 <= DeviceManager.getInstance().devices.size()) {
         ToastUtil.makeCenteredToast(this.activity, ErrorMessages.getInstance().getErrorMessage(8041), 0).show();
      } else {
         this.activity.chooseDeviceSource();
      }

   }
}

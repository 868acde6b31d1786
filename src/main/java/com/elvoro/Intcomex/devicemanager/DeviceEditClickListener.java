/*
 * Click handler that sends the device edit screen back to the device list, whichever view was
 * clicked.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

final class DeviceEditClickListener implements View.OnClickListener {
    final DeviceEditActivity activity;

    DeviceEditClickListener(DeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.backToDeviceList();
    }
}

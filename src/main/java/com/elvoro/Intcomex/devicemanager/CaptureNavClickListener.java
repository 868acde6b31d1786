/*
 * Opens CaptureActivity from the device edit screen. The edit activity first puts its device
 * extras into the intent, so the capture screen receives them.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.view.View;

final class CaptureNavClickListener implements View.OnClickListener {
    final DeviceEditActivity activity;

    CaptureNavClickListener(DeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        this.activity.putDeviceExtras(intent);
        intent.setClass(this.activity, CaptureActivity.class);
        this.activity.startActivity(intent);
    }
}

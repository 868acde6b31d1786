/*
 * Opens DeviceRegOptionActivity from the device edit screen with the edited device's extras. It
 * launches through the activity's launchActivity, passing false as the second argument.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.view.View;

final class RegOptionClickListener implements View.OnClickListener {
    final DeviceEditActivity activity;

    RegOptionClickListener(DeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        this.activity.putDeviceExtras(intent);
        intent.setClass(this.activity, DeviceRegOptionActivity.class);
        this.activity.launchActivity(intent, false);
    }
}

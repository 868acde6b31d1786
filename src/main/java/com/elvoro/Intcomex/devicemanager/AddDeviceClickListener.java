/*
 * Routes clicks from the LAN device screen's two title buttons: the left one closes the activity
 * and the right one starts a SADP scan. Any other view does nothing.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

final class AddDeviceClickListener implements View.OnClickListener {
    final AddLANDeviceActivity activity;

    AddDeviceClickListener(AddLANDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.getLeftButton()) {
            this.activity.finish();
        } else if (view == this.activity.getRightButton()) {
            AddLANDeviceActivity.startSadpScan();
        }

    }
}

package com.elvoro.Intcomex.devicemanager;

import android.content.DialogInterface;

final class DeviceSourceClickListener implements DialogInterface.OnClickListener {
    final DeviceListActivity activity;

    DeviceSourceClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * The clicked row of the choice closes the dialog and opens that source.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DeviceListActivity.openDeviceSource(this.activity, which);
    }
}

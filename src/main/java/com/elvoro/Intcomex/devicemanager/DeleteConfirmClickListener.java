/*
 * Dialog button handler that tells the owner to delete the device whose id was captured at
 * construction. It does not check which button was pressed.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.DialogInterface;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private final DeviceRemoveListener owner;
    private final long deviceId;

    DeleteConfirmClickListener(DeviceRemoveListener owner, long deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.onDeviceDelete(this.deviceId);
    }
}

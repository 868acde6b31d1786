/*
 * Saves the device edit form: it validates the inputs and applies them to the current device.
 * Unless the result conflicts with another device, it opens the device view with action 3. In edit
 * mode, if the edit turns the entry into a different device, the stored record and its selected
 * channels are first deleted and the connection is logged out and reset.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.ToastUtil;

final class SaveDeviceClickListener implements View.OnClickListener {
    final DeviceEditActivity activity;

    SaveDeviceClickListener(DeviceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String error = this.activity.validateInputs();
        if (error == null) {
            DeviceConnection device = DeviceEditActivity.getCurrentDevice();
            if (device != null) {
                // A snapshot taken before applyInputs lets the edited device be compared with what
                // it was.
                DeviceConnection original = new DeviceConnection();
                device.copyTo(original);
                this.activity.applyInputs(device);
                if (!this.activity.isDeviceConflicting(device)) {
                    if (!DeviceEditActivity.getAddMode()) {
                        if (!device.isSameDevice((Object) original)) {
                            // The delete is tried twice; only two failures show the database error
                            // and stop the save.
                            if (!DeviceManager.getInstance().deleteDevice(device.getLastUpdate(), device.getSerial()) && !DeviceManager.getInstance().deleteDevice(device.getLastUpdate(), device.getSerial())) {
                                ToastUtil.makeCenteredToast(this.activity, R.string.kErrorOperateDatabaseFail, 0).show();
                                return;
                            }

                            SelectedChannelManager.getInstance().removeChannelsOfDevice(device.getLastUpdate());
                            device.logoutImmediately();
                            device.reset();
                            DeviceEditActivity.resetAddMode();
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("device_action_key", 3);
                    intent.setClass(this.activity, DeviceViewActivity.class);
                    this.activity.launchActivity(intent, true);
                }
            }
        } else {
            ToastUtil.makeCenteredToast(this.activity, error, 0).show();
        }

    }
}

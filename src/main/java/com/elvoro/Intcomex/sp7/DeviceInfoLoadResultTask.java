/*
 * Shows the result of a serial-number search on the handler's thread, once DeviceInfoLoadTask has
 * stored that result in the activity's foundDevice.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.DialogUtils;

final class DeviceInfoLoadResultTask
		implements Runnable {
	private final AlertDialog dialog;
	final DeviceInfoLoadTask task;

	DeviceInfoLoadResultTask(DeviceInfoLoadTask task,
			AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// When no device was found, it hides the result area (8 is View.GONE) and shows the last
		// error.
		if (task.activity.foundDevice == null) {
			task.activity.resultLayout.setVisibility(8);
			DialogUtils.showLastError(task.activity);
		} else {
			String displayName = task.activity.foundDevice.getDisplayName();
			// A found device with an empty display name leaves the result area and the add button
			// as they were.
			if (!TextUtils.isEmpty(displayName)) {
				// Here 0 is View.VISIBLE. This branch is the path in this class that enables the
				// add button.
				task.activity.resultLayout.setVisibility(0);
				// single-channel devices get their own icon
				if (task.activity.foundDevice.getAvailableChannelCount() == 1) {
					task.activity.deviceIcon.setImageResource(R.drawable.list_network_equipment_channel);
				} else {
					task.activity.deviceIcon.setImageResource(R.drawable.list_network_equipment);
				}
				task.activity.deviceNameText.setText(displayName);
				task.activity.addButton.setEnabled(true);
			}
		}
	}
}

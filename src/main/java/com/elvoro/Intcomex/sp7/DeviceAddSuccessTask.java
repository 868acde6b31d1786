/*
 * Handles, on the handler's thread, an add that the server accepted; success here is the outcome
 * of the device-list reload.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.content.Intent;

import com.elvoro.Intcomex.util.DialogUtils;

final class DeviceAddSuccessTask
		implements Runnable {
	final DeviceAddTask task;
	private final boolean success;
	private final AlertDialog dialog;

	DeviceAddSuccessTask(DeviceAddTask task, AlertDialog dialog,
			boolean success) {
		this.task = task;
		this.dialog = dialog;
		this.success = success;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// If the reload succeeded, it opens the remote device manager with the sp7_add_device_back
		// extra and toggles the soft keyboard. Otherwise it shows the last stored error.
		if (success) {
			Intent intent = new Intent(task.activity, SP7RemoteManagerActivity.class);
			intent.putExtra("sp7_add_device_back", true);
			task.activity.startActivity(intent);
			task.activity.inputMethodManager.toggleSoftInput(0, 2);
		} else {
			DialogUtils.showLastError(task.activity);
		}
	}
}

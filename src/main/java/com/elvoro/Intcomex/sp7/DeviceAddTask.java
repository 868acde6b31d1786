/*
 * Adds a device in the background using the activity's serialNumber and verifyCode. It posts the
 * outcome to the activity's handler, so the dialogs and screens are touched on that handler's
 * thread.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

final class DeviceAddTask
		implements Runnable {
	final AddSP7DeviceActivity activity;
	private final AlertDialog dialog;

	DeviceAddTask(AddSP7DeviceActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// A non-null result counts as an accepted add; null takes the failure path, which reads
		// the manager's last error code.
		if (Sp7Manager.getInstance().addCamera2(activity.serialNumber, activity.verifyCode) != null) {
			// reload the device list after a successful add
			boolean success = Sp7Manager.getInstance().reloadDevices(false);
			activity.handler.post(new DeviceAddSuccessTask(this, this.dialog, success));
		} else {
			activity.handler.post(new DeviceAddFailureTask(this, this.dialog));
		}
	}
}

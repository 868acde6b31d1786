/*
 * Searches for a device by the activity's serialNumber in the background. It stores the result in
 * foundDevice before posting DeviceInfoLoadResultTask, which reads that field on the handler's
 * thread.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

final class DeviceInfoLoadTask
		implements Runnable {
	final AddSP7DeviceActivity activity;
	private final AlertDialog dialog;

	DeviceInfoLoadTask(AddSP7DeviceActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		activity.foundDevice = Sp7Manager.getInstance().searchDeviceBySerial(activity.serialNumber);
		activity.handler.post(new DeviceInfoLoadResultTask(this, dialog));
	}
}

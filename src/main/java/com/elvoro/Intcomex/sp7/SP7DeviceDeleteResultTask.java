/*
 * Finishes a device deletion on the handler's thread. It closes the wait dialog, then either
 * removes the row at the stored position and refreshes the adapter, or shows the last error.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

import com.elvoro.Intcomex.util.DialogUtils;

final class SP7DeviceDeleteResultTask
		implements Runnable {
	private final int position;
	private final boolean success;
	final SP7DeviceDeleteTask task;
	private final AlertDialog dialog;

	SP7DeviceDeleteResultTask(SP7DeviceDeleteTask task, AlertDialog dialog,
			boolean success, int position) {
		this.task = task;
		this.dialog = dialog;
		this.success = success;
		this.position = position;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		if (success) {
			// The position was read before the background delete, so deviceList must not have
			// shifted in between for the right row to go.
			task.activity.deviceList.remove(position);
			task.activity.deviceAdapter.notifyDataSetChanged();
		} else {
			DialogUtils.showLastError(task.activity);
		}
	}
}

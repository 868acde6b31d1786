/*
 * Runs on the handler's thread after addCamera2 returned null. It closes the wait dialog, turns
 * the manager's last error code into a message, and shows that message in a prompt dialog.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

import com.elvoro.Intcomex.errors.ErrorMessages;

final class DeviceAddFailureTask
		implements Runnable {
	private final AlertDialog dialog;
	final DeviceAddTask task;

	DeviceAddFailureTask(DeviceAddTask task,
			AlertDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
		// The message must be looked up before the code is reset below, or it would be looked up
		// for -1.
		String message = ErrorMessages.getInstance().getErrorMessage(Sp7Manager.getInstance().lastErrorCode);
		// reset the stored error code once it has been shown
		Sp7Manager.getInstance().lastErrorCode = -1;
		AddSP7DeviceActivity.getPromptDialog(task.activity, message).show();
	}
}

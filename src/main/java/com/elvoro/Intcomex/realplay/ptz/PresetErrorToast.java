/*
 * Shows an error toast and arms a one-second throttle. postErrorToast posts this task only while
 * toastShowing is false. The task then sets the flag and schedules ToastResetTask to clear it, so
 * errors arriving within that second are dropped rather than queued.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.widget.Toast;

import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

final class PresetErrorToast implements Runnable {
	final PtzManager ptzManager;
	/**
	 * Error code that ErrorMessages turns into the toast text.
	 */
	private final int toastResId;

	PresetErrorToast(PtzManager ptzManager, int toastResId) {
		this.ptzManager = ptzManager;
		this.toastResId = toastResId;
	}

	@Override
	public final void run() {
		ErrorMessages errorMessages = ErrorMessages.getInstance();
		String s = errorMessages.getErrorMessage(toastResId);

		ToastUtil.makeCenteredToast(this.ptzManager.activity, s, Toast.LENGTH_SHORT).show();

		this.ptzManager.toastShowing = true;
		this.ptzManager.handler.postDelayed(new ToastResetTask(this), 1000L);
	}
}

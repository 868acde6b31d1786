/*
 * Clears toastShowing one second after PresetErrorToast shows a toast, so postErrorToast accepts
 * the next error again.
 */
package com.elvoro.Intcomex.realplay.ptz;

final class ToastResetTask implements Runnable {
	final PresetErrorToast toastTask;

	ToastResetTask(PresetErrorToast toastTask) {
		this.toastTask = toastTask;
	}

	@Override
	public final void run() {
		this.toastTask.ptzManager.toastShowing = false;
	}
}

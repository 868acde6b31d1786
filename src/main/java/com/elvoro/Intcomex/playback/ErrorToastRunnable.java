package com.elvoro.Intcomex.playback;

import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class ErrorToastRunnable implements Runnable {
	/**
	 * PlayBackActivity.
	 */
	final PlayBackActivity activity;

	/**
	 * Constructs a new ErrorToastRunnable for the given activity.
	 *
	 * @param activity the owner activity
	 */
	ErrorToastRunnable(PlayBackActivity activity) {
		// The activity is stopped and used as the toast context.
		this.activity = activity;
	}

	/**
	 * Stops all active playback sessions, and displays a toast message
	 * informing the user of an exception of playback.
	 */
	@Override
    public final void run() {
    	// All playback is stopped before the toast is shown.
    	this.activity.stopAllPlayback();
    	ToastUtil.makeCenteredToast(this.activity.getBaseContext(), R.string.kErrorPlaybackException, Toast.LENGTH_SHORT).show();
    }
}

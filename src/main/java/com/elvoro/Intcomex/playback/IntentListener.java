package com.elvoro.Intcomex.playback;

import android.content.Intent;

final class IntentListener implements com.elvoro.Intcomex.global.IntentListener {

	/**
	 * PlayBackActivity.
	 */
	final PlayBackActivity activity;

	/**
	 * Constructs an IntentListener.
	 *
	 * @param activity  The PlayBackActivity containing an intent listener.
	 */
	IntentListener(PlayBackActivity activity) {
		// Each received intent goes straight to the activity.
		this.activity = activity;
	}

	/**
	 * Invoked when an intent is received.
	 *
	 * Reopens playback on screen-on and stops it on screen-off (handleScreenIntent).
	 *
	 * @param intent      The received intent.
	 */
	@Override
    public final void onIntent(Intent intent) {
		PlayBackActivity.handleScreenIntent(this.activity, intent);
	}
}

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
	 * Opens a playback channel using the given intent.
	 *
	 * @param intent      The received intent.
	 */
	@Override
    public final void onIntent(Intent intent) {
		// Each intent opens a playback channel, with no filtering.
		this.activity.openPlaybackChannel(intent);
	}
}

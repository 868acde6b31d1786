package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.component.RefreshListener;

/**
 * Listener that toggles the on-screen controls of the activity.
 *
 * Triggers by calling method (PlayBackActivity.togglePlayback()).
 */
final class ControlListener implements RefreshListener {
	/**
	 * PlayBackActivity.
	 */
    final PlayBackActivity activity;

    /**
     * Construct a ControlListener
     * for the provided PlayBackActivity.
     *
     * @param controller  The PlayBackActivity that uses a ControlListener.
     */
    ControlListener(PlayBackActivity controller) {
        // The activity whose controls are toggled.
        this.activity = controller;
    }

    /**
     * Invoked when a refresh event occurs.
     *
     * Delegates to {@link PlayBackActivity#togglePlayback()}, which
     * toggles visibility of the on-screen controls.
     */
    @Override
    public final void onRefresh() {
        // A refresh event toggles the controls and does not reload playback.
        this.activity.togglePlayback();
    }
}

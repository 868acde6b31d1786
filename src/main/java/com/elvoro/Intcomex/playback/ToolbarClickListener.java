package com.elvoro.Intcomex.playback;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
	/**
	 * PlayBackActivity.
	 */
	final PlayBackActivity activity;

	/**
	 * Constructs a ToolbarClickListener.
	 *
	 * @param activity  The PlayBackActivity that uses a ToolbarClickListener.
	 */
	ToolbarClickListener(PlayBackActivity activity) {
		// One listener serves every view it is attached to.
		this.activity = activity;
	}

	/**
	 * Invoked when a View is clicked.
	 *
	 * @param view     The view that was clicked.
	 */
	@Override
    public final void onClick(View view) {
		// Every click opens the channel list, whichever view was clicked.
		PlayBackActivity.openChannelList(this.activity);
	}
}

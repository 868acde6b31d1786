/*
 * Click handler that opens playback from the channel activity with the false flag, without first
 * saving the selection the way ChannelSelectClickListener does.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final PlayBackChannelActivity activity;

	ToggleClickListener(PlayBackChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		PlayBackChannelActivity.openPlayBack(activity, false);
	}
}

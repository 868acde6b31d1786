/*
 * Exception listener that answers every reported exception by asking the playback activity to post
 * a refresh.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.sdkerror.ExceptionListener;

final class PlayBackCallback implements ExceptionListener
{
	final PlayBackActivity activity;

	PlayBackCallback(PlayBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onException()
	{
		PlayBackActivity.postRefresh(activity);
	}
}

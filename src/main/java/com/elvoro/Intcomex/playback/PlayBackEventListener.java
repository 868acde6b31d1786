/*
 * Error code listener that posts a playback refresh for error code 32784 only and ignores every
 * other code.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.sdkerror.ErrorCodeListener;

final class PlayBackEventListener implements ErrorCodeListener
{
	final PlayBackActivity activity;

	PlayBackEventListener(PlayBackActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorCode(int errorCode)
	{
		switch (errorCode)
		{
			case 32784:
			{
				PlayBackActivity.postRefresh(activity);
				break;
			}
		}
	}
}

/*
 * Confirm-click handler. It saves the activity's current selection, reads the selection back from
 * the SelectedChannelManager singleton and shows a centred toast when there is none. Otherwise it
 * clears the selection's enabled flag and start time, then opens playback with the true flag.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.ToastUtil;

final class ChannelSelectClickListener implements View.OnClickListener
{
	final PlayBackChannelActivity activity;

	ChannelSelectClickListener(PlayBackChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{

		// Saves the selection before it is read back.
		if (activity.selectedChannel != null)
		{
			PlayBackChannelActivity.saveSelectedChannel(activity.selectedChannel);
		}
		TimedChannel times = SelectedChannelManager.getInstance().getSelectedChannel();
		// A null result means no channel is stored, so playback is never opened from this path.
		if (times == null)
		{
			ToastUtil.makeCenteredToast(activity, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_LONG).show();
			return;
		}

		times.enabled = false;
		times.startTime = null;
		PlayBackChannelActivity.openPlayBack(activity, true);
	}
}

/*
 * Click handler that the adapter attaches to the radio box of DEVICE group rows. It forwards the
 * row position and the group's selection state to the adapter's groupClickListener when one is
 * set.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;

/**
 * Reads hasSelection at click time, not when the row was bound.
 */
final class GroupRadioClickListener implements View.OnClickListener
{
	final PlayBackChannelAdapter adapter;

	private final int position;

	private final ChannelGroup groupData;

	GroupRadioClickListener(PlayBackChannelAdapter adapter, int position, ChannelGroup dvrDevice)
	{
		this.adapter = adapter;
		this.position = position;
		groupData = dvrDevice;
	}

	@Override
	public final void onClick(View v)
	{
		if (adapter.groupClickListener != null)
		{
			adapter.groupClickListener.onCheckChanged(position, groupData.hasSelection());
		}
	}
}

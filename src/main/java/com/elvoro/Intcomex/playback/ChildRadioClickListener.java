/*
 * Click handler that the adapter attaches to the radio box of DEVICE_SP7 group rows. It reports
 * the stored group position and the group's current hasSelection() value to the adapter's
 * groupClickListener.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.util.LogUtil;

final class ChildRadioClickListener implements View.OnClickListener
{
	final PlayBackChannelAdapter adapter;

	private final ChannelGroup groupData;

	private final int position;

	ChildRadioClickListener(PlayBackChannelAdapter adapter, ChannelGroup groupData, int position)
	{
		this.adapter = adapter;
		this.groupData = groupData;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		String message = "PlayBackChannelExpandableListAdapter mGroupRadioBoxClickListener: " + String.valueOf(adapter.groupClickListener)
				+ " groupData: " + groupData;
		LogUtil.debug();

		// groupClickListener stays null until setGroupRadioBoxClickListener is called, and clicks
		// made before then do nothing.
		if (adapter.groupClickListener != null)
		{
			adapter.groupClickListener.onCheckChanged(position, groupData.hasSelection());
		}
	}
}

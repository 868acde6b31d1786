/*
 * Handles taps on group rows of the playback channel list. Positions 0 and 1 are the start and end
 * time rows and open the time picker. A device with a single channel plays that channel directly.
 * Any other device toggles its expansion, and selectedChannelIndex keeps at most one group open at
 * a time.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;

final class ChannelGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final PlayBackChannelActivity activity;

	ChannelGroupClickListener(PlayBackChannelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		if (2 > groupPosition)
		{
			// timeType records which time row was tapped: 0 for the first row, 1 for the second.
			// It is set before showTimePicker is called.
			activity.timeType = groupPosition;

			PlayBackChannelActivity.showTimePicker(activity, v);
			return false;
		}

		ChannelGroup channelGroup = (ChannelGroup) activity.channels.get(groupPosition);// 获得channelManager对应的Group对象；

		// 当是dvr直接,回放设备
		if (channelGroup.getChannelCount() == 1)
		{
			// 回放参数
			PlayBackChannelActivity.selectChild(activity, groupPosition, 0);
			return true;
		}

		// 当手机端列表界面时
		if (-1 == activity.selectedChannelIndex)
		{
			activity.channelList.expandGroup(groupPosition);
			activity.channelList.setSelectedGroup(groupPosition);

			activity.selectedChannelIndex = groupPosition;
		}
		else if (groupPosition == activity.selectedChannelIndex)
		{
			activity.channelList.collapseGroup(activity.selectedChannelIndex);
			activity.selectedChannelIndex = -1;
		}
		else
		{
			activity.channelList.collapseGroup(activity.selectedChannelIndex);
			activity.channelList.expandGroup(groupPosition);
			activity.channelList.setSelectedGroup(groupPosition);

			activity.selectedChannelIndex = groupPosition;
		}
		return true;
	}
}

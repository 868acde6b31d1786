/*
 * Passes a tap on a child row of the channel list to the activity's selectChild, with both the
 * tapped group position and child position.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;
import android.widget.ExpandableListView;

final class ChannelChildClickListener implements ExpandableListView.OnChildClickListener
{
	final PlayBackChannelActivity activity;

	ChannelChildClickListener(PlayBackChannelActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * groupPosition:表示点击的是第几个父项 childPosition:表示点击的是第几个子项 return true表示处理了该点击事件 return
	 * false表示未处理，需要安卓系统自己处理了。 如果返回了true，那么父、子项都不会再有pressed的效果出现。
	 */
	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// 回放参数
		// 如果是nvr设备 则需要childPosition
		PlayBackChannelActivity.selectChild(activity, groupPosition, childPosition);
		// Returning false leaves the event unconsumed, so ExpandableListView still runs its own
		// child-click handling after the selection is recorded.
		return false;
	}
}

/*
 * Forwards a group check change to the channel activity, selecting child 0 of that group only when
 * isChildrenCheck is false.
 */
package com.elvoro.Intcomex.playback;

final class ChannelCheckBridge implements ChannelCheckListener
{
	final PlayBackChannelActivity activity;

	ChannelCheckBridge(PlayBackChannelActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 设备回放
	 */
	@Override
	public final void onCheckChanged(int currentGroupIndex, boolean isChildrenCheck)
	{
		// 回放参数
		if (!isChildrenCheck)
		{
			PlayBackChannelActivity.selectChild(activity, currentGroupIndex, 0);
		}
	}
}

/*
 * Callback contract that carries a group index together with that group's current selection state.
 */
package com.elvoro.Intcomex.playback;

public interface ChannelCheckListener
{
	public void onCheckChanged(int currentGroupIndex, boolean isChildrenCheck);
}

/*
 * Handles taps on group rows. A PlaybackChannel group with exactly one channel acts as a check
 * box, and every other group expands or collapses so that at most one group is open. Both paths
 * return true, so the list's own expand handling never runs and all expansion state lives in
 * lastExpandedGroup.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.CheckBoxImageView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final LiveViewChannelActivity activity;

    GroupClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView listView, View view, int flatPos, long id) {
        // Refreshes the row's check box from the model before reporting it, so onCheckStateChanged
        // receives the current state.
        if (((ChannelGroup) activity.channels.get(flatPos)).getChannelCount() == 1 && activity.channels.get(flatPos) instanceof PlaybackChannel) {
            ChannelGroup group = (ChannelGroup) activity.channels.get(flatPos);
            CheckBoxImageView checkBox = (CheckBoxImageView) view.findViewById(R.id.channel_listitem_state_imageview);
            if (group.isAllSelected()) {
                checkBox.setCheckBoxType(0);
            } else if (group.hasSelection()) {
                checkBox.setCheckBoxType(1);
            } else {
                checkBox.setCheckBoxType(2);
            }
            activity.onCheckStateChanged(true, flatPos, checkBox.getCheckBoxType());
            return true;
        }

        // Only one group is kept expanded at a time
        if (-1 == activity.lastExpandedGroup) {
            activity.channelList.expandGroup(flatPos);
            activity.channelList.setSelectedGroup(flatPos);
            activity.lastExpandedGroup = flatPos;
        } else if (flatPos == activity.lastExpandedGroup) {
            activity.channelList.collapseGroup(activity.lastExpandedGroup);
            activity.lastExpandedGroup = -1;
        } else {
            activity.channelList.collapseGroup(activity.lastExpandedGroup);
            activity.channelList.expandGroup(flatPos);
            activity.channelList.setSelectedGroup(flatPos);
            activity.lastExpandedGroup = flatPos;
        }
        return true;
    }
}

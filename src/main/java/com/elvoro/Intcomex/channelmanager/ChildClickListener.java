/*
 * Toggles the tapped child channel through the activity's toggleChannel, passing the group and
 * child positions. It returns false, so the click is not reported as consumed.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final LiveViewChannelActivity activity;

    ChildClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView listView, View view, int groupPos, int childPos, long id) {
        activity.toggleChannel(groupPos, childPos);
        return false;
    }
}

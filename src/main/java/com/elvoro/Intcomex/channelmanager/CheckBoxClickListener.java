/*
 * Forwards a tap on a group row's check area to the adapter's OnChannelSelectListener. It passes
 * fromGroupClick as true, the group index fixed at bind time, and the check box's current type. If
 * no listener is set, the tap does nothing.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;

import com.elvoro.Intcomex.component.CheckBoxImageView;

final class CheckBoxClickListener implements View.OnClickListener {
    final ChannelListAdapter adapter;
    private final int groupIndex;
    private final CheckBoxImageView checkBox;

    CheckBoxClickListener(ChannelListAdapter adapter, int groupIndex, CheckBoxImageView checkBox) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onCheckStateChanged(true, this.groupIndex, this.checkBox.getCheckBoxType());
        }
    }
}

/*
 * Long-press handler that offers deletion of a favorite group, reading the ChannelCategory and
 * data tags that ChannelListAdapter sets on each row.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;
import android.widget.AdapterView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.DeviceChannelGroup;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final LiveViewChannelActivity activity;

    ItemLongClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        boolean handled = false;
        // Rows without a type tag, and every category except FAVORITE, return false and leave the
        // long press unconsumed. FAVORITE rows pass their bound group to showDeleteFavoriteDialog.
        ChannelCategory tag = (ChannelCategory) view.getTag(R.id.channel_type_key);
        if (tag == null) {
            return false;
        }
        if (tag.equals(ChannelCategory.FAVORITE)) {
            DeviceChannelGroup group = (DeviceChannelGroup) view.getTag(R.id.channel_item_data_key);
            activity.showDeleteFavoriteDialog(group);
            handled = true;
        }
        return handled;
    }
}

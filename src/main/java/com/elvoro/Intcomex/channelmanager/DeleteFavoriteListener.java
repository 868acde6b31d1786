/*
 * Confirm-button handler for the delete-favorite dialog. It holds the group captured when the
 * dialog was built and deletes exactly that group when clicked.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.DialogInterface;

import com.elvoro.Intcomex.channelmanager.config.DeviceChannelGroup;

final class DeleteFavoriteListener implements DialogInterface.OnClickListener {
    final LiveViewChannelActivity activity;

    private final DeviceChannelGroup group;

    DeleteFavoriteListener(LiveViewChannelActivity activity, DeviceChannelGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.deleteFavoriteGroup(group);
    }
}

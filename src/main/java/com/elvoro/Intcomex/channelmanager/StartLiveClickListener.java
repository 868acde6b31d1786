/*
 * On click, writes the live list taken when the activity was created back into
 * SelectedChannelManager, then opens live view without the restart flag.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;

final class StartLiveClickListener implements View.OnClickListener {
    final LiveViewChannelActivity activity;

    StartLiveClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelectedChannelManager.getInstance().setChannels(activity.liveItems);
        activity.startLiveView(false);
    }
}

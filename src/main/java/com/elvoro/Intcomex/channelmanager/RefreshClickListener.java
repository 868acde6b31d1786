/*
 * View click handler whose only action is to call hideGuideFrame on the LiveViewChannelActivity it
 * was built with.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final LiveViewChannelActivity activity;

    RefreshClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideGuideFrame();
    }
}

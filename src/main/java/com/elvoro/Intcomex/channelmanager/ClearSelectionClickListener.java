package com.elvoro.Intcomex.channelmanager;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
    final LiveViewChannelActivity activity;

    ClearSelectionClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same step that ConfirmClickListener takes before starting live view.
        activity.hideStartLiveGuide();
    }
}

/*
 * Opens the activity's channel list on click, like ToolbarClickListenerB but without hiding the
 * guide frame first.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

final class ToolbarClickListenerC implements View.OnClickListener {

    final RealPlayActivity activity;

    ToolbarClickListenerC(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RealPlayActivity.openChannelList(this.activity);
    }
}

/*
 * Routes a toolbar view click to the activity's channel list; every view carrying this listener
 * behaves the same, since the view argument is ignored.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

final class ToolbarClickListenerB implements View.OnClickListener {

    final RealPlayActivity activity;

    ToolbarClickListenerB(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Hides the guide overlay first, then runs openChannelList.
        this.activity.hideGuideFrame();
        RealPlayActivity.openChannelList(this.activity);
    }
}

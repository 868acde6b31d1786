/*
 * Forwards each click on the view it is attached to to the activity, which hides the guide frame.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final RealPlayActivity activity;

    ActionClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideGuideFrame();
    }
}

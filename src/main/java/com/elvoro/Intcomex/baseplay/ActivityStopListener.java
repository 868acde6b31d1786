/*
 * Bridges an idle-timer timeout to the activity by calling its hideLandscapeBar, which clears the
 * paused flag.
 */
package com.elvoro.Intcomex.baseplay;

import com.elvoro.Intcomex.realplay.TimeoutListener;

final class ActivityStopListener implements TimeoutListener {
    final BasePlayActivity activity;

    ActivityStopListener(BasePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout() {
        activity.hideLandscapeBar();
    }
}

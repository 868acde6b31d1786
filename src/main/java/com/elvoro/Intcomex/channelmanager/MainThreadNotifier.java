/*
 * Whenever a RefreshCallback finishes, posts a rebuild of the activity's rows to the activity's
 * main looper. The rebuild therefore runs on the main thread whichever thread reports.
 */
package com.elvoro.Intcomex.channelmanager;

import android.os.Handler;

import com.elvoro.Intcomex.devicemanager.RefreshCallback;

final class MainThreadNotifier implements RefreshCallback {
    final BaseChannelActivity activity;

    MainThreadNotifier(BaseChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        (new Handler(activity.getMainLooper())).post(new ActivityRefreshRunnable(this));
    }
}

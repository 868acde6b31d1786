/*
 * When run, calls loadChannels on the activity's live view manager and does nothing more.
 */
package com.elvoro.Intcomex.realplay;

final class RefreshPlayerTaskRunnable implements Runnable {

    final RealPlayActivity activity;

    RefreshPlayerTaskRunnable(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.liveViewManager.loadChannels();
    }
}

/*
 * When run, makes the activity's live view manager reload its channels; it holds no other state.
 */
package com.elvoro.Intcomex.realplay;

final class RefreshPlayerRunnable implements Runnable {

    final RealPlayActivity activity;

    RefreshPlayerRunnable(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.liveViewManager.loadChannels();
    }
}

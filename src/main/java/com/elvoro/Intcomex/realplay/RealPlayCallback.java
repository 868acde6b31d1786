package com.elvoro.Intcomex.realplay;

final class RealPlayCallback implements PlayStateListener {

    final RealPlayActivity activity;

    RealPlayCallback(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        // Playback is ready. The activity decides whether a play task starts.
        this.activity.startPlayTaskIfNeeded();
    }
}

/*
 * For each window callback, starts a new VoiceTalkTask for that window, so voice talk is stopped
 * off the main thread.
 */
package com.elvoro.Intcomex.realplay;

final class RealPlayWindowListener implements WindowCallback {

    final RealPlayActivity activity;

    RealPlayWindowListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWindow(PlayWindow window) {
        (new VoiceTalkTask(this.activity, window)).execute(null, null, null);
    }
}

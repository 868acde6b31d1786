/*
 * When a media player finishes, rewinds it to position 0; it does not call start again.
 */
package com.elvoro.Intcomex.devicemanager;

import android.media.MediaPlayer;

final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    ReplayOnCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}

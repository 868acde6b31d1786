/*
 * Receives playback-player events for one PlayWindow and posts each event code to the main
 * handler, where PlaybackFailRunnable marks the window failed.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.baseplay.PlayEventListener;
import com.elvoro.Intcomex.global.GlobalApplication;

// 回放 PlayEventListener 回调对象
final class PlaybackFailListener implements PlayEventListener {
    final PlayWindow window;

    PlaybackFailListener(PlayWindow window) {
        this.window = window;
    }

    @Override
    public void onPlayEvent(int event) {
        GlobalApplication.getInstance().getMainHandler().post(new PlaybackFailRunnable(this, event));
    }
}

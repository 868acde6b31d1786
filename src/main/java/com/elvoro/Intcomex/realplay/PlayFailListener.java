/*
 * Receives live-player events for one PlayWindow and posts each event code to the application's
 * main handler, where PlayFailRunnable updates the window.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.baseplay.PlayEventListener;
import com.elvoro.Intcomex.global.GlobalApplication;

/**
 * 播放窗口的请求播放回调
 */
final class PlayFailListener implements PlayEventListener {
    final PlayWindow window;

    PlayFailListener(PlayWindow window) {
        this.window = window;
    }

    @Override
    public void onPlayEvent(int event) {
        GlobalApplication.getInstance().getMainHandler().post(new PlayFailRunnable(this, event));
    }
}

/*
 * Polls a paused PlayWindow from the main handler. Once the pause has lasted 5000 ms, it shows the
 * channel info of the window's first play item and ends the chain.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.control.LiveAction;

public final class IdleStopChecker implements Runnable {
    final PlayWindow window;

    public IdleStopChecker(PlayWindow playWindow) {
        this.window = playWindow;
    }

    public void run() {
        if (window.isPaused()) {
            // Check if we have waited 5 seconds.
            if (System.currentTimeMillis() - window.getPauseTimeMillis() >= 5000) {
                window.showWindowInfo(((LiveAction) window.getPlayItems().get(0)).getParams(),
                        ((LiveAction) window.getPlayItems().get(0)).getDevice());
                window.clearIdleCheck();
                return;
            }

            // Check again after 5 seconds.
            GlobalApplication.getInstance().getMainHandler().postDelayed(new IdleStopChecker(window), 5000);
            return;
        }

        // An unpaused window only drops the pending flag, so the next setPaused(true) can schedule
        // a new check.
        window.clearIdleCheck();
    }
}

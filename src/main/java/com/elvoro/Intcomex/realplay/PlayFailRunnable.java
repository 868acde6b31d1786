/*
 * Handles a live-play event on the main handler: it marks the window PLAY_FAIL, shows failure text
 * for the first play item, and fires onReady only when the window's layout is selected and a
 * listener is set.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.realplay.control.LiveAction;

/**
 * 播放失败处理
 */
final class PlayFailRunnable implements Runnable {
    final PlayFailListener owner;
    private final int event;

    PlayFailRunnable(PlayFailListener owner, int event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // Requires at least one item in the play list; element 0 is taken as the live action being
        // played.
        LiveAction liveAction = (LiveAction) owner.window.getPlayItems().get(0);

        owner.window.setState(PlayState.PLAY_FAIL);
        owner.window.showPlayFailure(liveAction.getParams(), liveAction.getDevice(),
                event);

        if (owner.window.getContainer().getWindowLayout().isViewSelected() && owner.window.playStateListener != null) {
            owner.window.playStateListener.onReady(); // 窗口准备好了
        }
    }
}

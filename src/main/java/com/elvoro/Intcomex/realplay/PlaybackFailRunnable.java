/*
 * Handles a playback event on the main handler by setting PLAY_FAIL and showing failure text from
 * the first playback item's manager and controller; unlike the live case, it never calls onReady.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.playback.PlaybackItem;

// 回放失败处理
final class PlaybackFailRunnable implements Runnable {
    final PlaybackFailListener owner;
    private final int event;

    PlaybackFailRunnable(PlaybackFailListener owner, int event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // Needs a non-empty playback list; element 0 is the current playback item.
        PlaybackItem playbackItem = (PlaybackItem) owner.window.getPlaybackItems()
                .get(0);

        owner.window.setState(PlayState.PLAY_FAIL);
        owner.window.showPlayFailure(playbackItem.getManager(),
                playbackItem.getController(),
                event);
    }
}

/*
 * Receives frame callbacks for the play port that handleStreamData registers through setDisplayCB;
 * onDisplay ignores every frame it gets.
 */
package com.elvoro.Intcomex.realplay.control;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class DisplayCallback implements PlayerCallBack.PlayerDisplayCB {
    final LivePlayer owner;

    DisplayCallback(LivePlayer player) {
        owner = player;
    }

    @Override
    public final void onDisplay(int port, byte[] yuv, int length, int width, int height, int timestamp, int frameNumber, int userData) {
    }
}

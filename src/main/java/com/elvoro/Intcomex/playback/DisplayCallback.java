/*
 * Display callback that handleStreamData registers on the decoder port after the stream opens; its
 * onDisplay takes no action, so rendered frames are not processed here.
 */
package com.elvoro.Intcomex.playback;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class DisplayCallback implements PlayerCallBack.PlayerDisplayCB {
    final PlaybackPlayer player;

    DisplayCallback(PlaybackPlayer playbackPlayer) {
        this.player = playbackPlayer;
    }

    @Override
    public final void onDisplay(int port, byte[] data, int size, int width, int height, int frameTime, int dataType, int reserved) {
    }
}

/*
 * Receives HCNetSDK playback data for the handle set up in startHikPlayback and forwards every
 * packet, header included, to handleStreamData, which opens the decoder on the header and feeds it
 * the later packets.
 */
package com.elvoro.Intcomex.playback;

import com.hikvision.netsdk.PlaybackCallBack;
import com.elvoro.Intcomex.util.LogUtil;

final class HikPlayDataCallback implements PlaybackCallBack {
    final PlaybackPlayer player;

    HikPlayDataCallback(PlaybackPlayer player) {
        this.player = player;
    }

    @Override
    public final void fPlayDataCallBack(int handle, int dataType, byte[] data, int size) {
        String s = "PlayBack 4500 datatype: " + dataType;
        LogUtil.debugLog();
        PlaybackPlayer.handleStreamData(this.player, dataType, data, size);
    }
}

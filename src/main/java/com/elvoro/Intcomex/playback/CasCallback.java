/*
 * Receives CAS client callbacks for one PlaybackPlayer and routes them by data type. Types 100 and
 * 200 become a play request through the player's listener, and every other type goes to
 * handleStreamData for decoding. Message callbacks take no action.
 */
package com.elvoro.Intcomex.playback;

import com.hik.CASClient.CASClientCallback;
import com.elvoro.Intcomex.util.LogUtil;

final class CasCallback implements CASClientCallback {
    final PlaybackPlayer player;

    CasCallback(PlaybackPlayer playbackPlayer) {
        this.player = playbackPlayer;
    }

    @Override
    public final void onDataCallBack(int sessionHandle, int userData, int dataType, byte[] data, int size) {
        String s = "PlayBack CAS datatype: " + dataType;
        LogUtil.debugLog();

        if (100 == dataType || 200 == dataType) {
            PlaybackPlayer.notifyPlayRequest(this.player);
        } else {
            PlaybackPlayer.handleStreamData(this.player, dataType, data, size);
        }
    }

    @Override
    public final void onMessageCallBack(int handle, int user, int type, int code, int param, int extra) {
    }
}

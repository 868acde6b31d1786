/*
 * Receives RTSP client callbacks for one PlaybackPlayer: all stream data goes to handleStreamData,
 * and two message codes are acted on only while the player reports that it is playing.
 */
package com.elvoro.Intcomex.playback;

import com.hik.RtspClient.RtspClientCallback;
import com.elvoro.Intcomex.sdkerror.SdkExceptionManager;
import com.elvoro.Intcomex.util.LogUtil;

final class RtspCallback implements RtspClientCallback {
    final PlaybackPlayer player;

    RtspCallback(PlaybackPlayer playbackPlayer) {
        this.player = playbackPlayer;
    }

    @Override
    public final void onDataCallBack(int handle, int dataType, byte[] data, int size, int timeStamp, int frameType, int user) {
        String s = "PlayBack RTSP datatype: " + dataType;
        LogUtil.debugLog();
        PlaybackPlayer.handleStreamData(this.player, dataType, data, size);
    }

    @Override
    public final void onMessageCallBack(int handle, int opt, int param, int extra, int user) {
        String s = "PlayBack opt: " + opt;
        LogUtil.debugLog();
        // Message 256 leads to a play request through the player's listener, which names the main
        // device when there is one.
        if (256 == opt && this.player.isPlaying()) {
            PlaybackPlayer.notifyPlayRequest(this.player);
        }
        
        // Message 258 notifies the SDK exception manager's listener; all other message codes take
        // no action.
        if(258 == opt && this.player.isPlaying()) {
            SdkExceptionManager.getInstance().notifyListener();
        }
    }
}

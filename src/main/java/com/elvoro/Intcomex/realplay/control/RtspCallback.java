/*
 * Routes RTSP client callbacks to the owner. Every data packet goes to handleStreamData, and
 * message type 258 received while playing triggers restartRtspLiveView, which tears down and
 * rebuilds the session.
 */
package com.elvoro.Intcomex.realplay.control;

import com.hik.RtspClient.RtspClientCallback;
import com.elvoro.Intcomex.util.LogUtil;

final class RtspCallback implements RtspClientCallback {
    final LivePlayer owner;

    RtspCallback(LivePlayer livePlayer) {
        owner = livePlayer;
    }

    @Override
    public final void onDataCallBack(int handle, int type, byte[] buffer, int size, int bufferType, int a0, int a1) {
        owner.handleStreamData(type, buffer, size);
    }

    @Override
    public final void onMessageCallBack(int handle, int messageType, int a0, int a1, int dataSize) {
        String alertMessage = " RTSP onMessageCallBack:"
                + handle + ", " + messageType + ", " + a0 + ", " + a1 + ", " + dataSize + " isPlaying: " + owner.isPlaying();
        LogUtil.noOpB();

        // restartRtspLiveView itself does nothing once stopped is set, so a stop that gets the
        // lock first turns this restart into a no-op.
        if (258 == messageType && owner.isPlaying()) {
            owner.restartRtspLiveView();
        }
    }
}

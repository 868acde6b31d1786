/*
 * Passes CAS client callbacks to the owning LivePlayer. Each data packet goes to handleStreamData
 * and also keeps the CAS watchdog alive. Message type 30 with code 101, 102 or 103, received while
 * playing, rebuilds the CAS session.
 */
package com.elvoro.Intcomex.realplay.control;

import com.hik.CASClient.CASClientCallback;
import com.elvoro.Intcomex.util.LogUtil;

final class CasCallback implements CASClientCallback {
    final LivePlayer owner;

    CasCallback(LivePlayer livePlayer) {
        owner = livePlayer;
    }

    @Override
    public final void onDataCallBack(int handle, int a0, int type, byte[] buffer, int size) {
        owner.handleStreamData(type, buffer, size);
        // The first packet after a start schedules the one-second watchdog, and every packet sets
        // its tick count back to zero, so a restart happens only after about thirty ticks with no
        // data.
        if (!owner.isStopped()) {
            owner.startRetryTimer();
            RetryTimerTask timerTask = owner.retryTask;

            timerTask.resetCount();
        }
    }

    @Override
    public final void onMessageCallBack(int handle, int messageType, int a0, int code, int dataSize, int deviceState) {
        String errInfo = " casonMessageCallBack :"
                + handle + ", " + messageType + ", " + code + ", " + dataSize + ", " + deviceState;
        LogUtil.noOpB();

        if ((30 == messageType) && ((101 == code) || (103 == code) || (102 == code)) && owner.isPlaying()) {
            owner.restartCasLiveView();
        }
    }
}

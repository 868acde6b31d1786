/*
 * Counts one-second ticks of the CAS watchdog that startRetryTimer schedules. CasCallback resets
 * the count on each data packet, so restartCasLiveView runs only after about thirty ticks pass
 * without data.
 */
package com.elvoro.Intcomex.realplay.control;

import com.elvoro.Intcomex.util.LogUtil;

import java.util.TimerTask;

final class RetryTimerTask extends TimerTask {
    private int count = 0;
    final LivePlayer owner;

    private RetryTimerTask(LivePlayer livePlayer) {
        owner = livePlayer;
    }

    RetryTimerTask(LivePlayer livePlayer, byte b) {
        this(livePlayer);
    }

    public final void resetCount() {
        count = 0;
    }

    @Override
    public final void run() {
        String logInfo = "RealPlay mCount: " + count;
        LogUtil.noOpB();

        // no data for 30 ticks: restart the CAS stream
        if (count >= 30) {
            owner.restartCasLiveView();

            count = 0;
        }
        count++;
    }
}

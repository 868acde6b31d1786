/*
 * Timer task that hands work to the LAN screen's handler, posting a fresh RefreshListRunnable each
 * time the timer fires.
 */
package com.elvoro.Intcomex.devicemanager;

import java.util.TimerTask;

final class TimerPostTask extends TimerTask {
    
    final AddLANDeviceActivity owner;
    
    TimerPostTask(AddLANDeviceActivity activity) {
        this.owner = activity;
    }
    
    @Override
    public final void run() {
        this.owner.handler.post(new RefreshListRunnable(this));
    }
}

/*
 * Starts SADP discovery with the shared SadpDeviceFinder's callback, then sends an inquiry for
 * devices to answer. Both SDK return values are only printed to standard output.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.sadp.Sadp;

final class SadpStartRunnable implements Runnable {
    final AddLANDeviceActivity activity;

    SadpStartRunnable(AddLANDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SadpDeviceFinder finder = SadpDeviceFinder.getInstance();
        System.out.println("jdoe...SADP_Start_V30=" + Sadp.getInstance().SADP_Start_V30(finder.callback));
        boolean inquirySent = Sadp.getInstance().SADP_SendInquiry();
        System.out.println("jdoe...SADP_SendInquiry=" + inquirySent);
    }
}

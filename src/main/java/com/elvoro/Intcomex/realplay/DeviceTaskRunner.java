/*
 * When run, starts a new DeviceStatusWaitTask built with null and true, executed with three null
 * arguments.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.devicemanager.DeviceStatusWaitTask;

final class DeviceTaskRunner implements Runnable {
    final RealPlayActivity activity;

    DeviceTaskRunner(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new DeviceStatusWaitTask(null, true).execute(null, null, null);
    }
}

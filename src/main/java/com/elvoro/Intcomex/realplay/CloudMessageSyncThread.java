/*
 * Runs off the main thread and, for each device whose alarm state is 1, asks the cloud server
 * manager to modify that user device with 1 and to mark it as an alarm host.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;

import java.util.Iterator;

final class CloudMessageSyncThread extends Thread {

    final RealPlayActivity activity;

    CloudMessageSyncThread(RealPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Iterator iterator = DeviceManager.getInstance().copyDevices().iterator();

        while (iterator.hasNext()) {
            DeviceConnection device = (DeviceConnection) iterator.next();
            // Devices in any other alarm state are skipped, and nothing is sent for them.
            if (device.getAlarmState() == 1) {
                CloudServerManager.getInstance().modifyUserDevice(device, 1);
                CloudServerManager.getInstance().setAlarmHost(device, true);
            }
        }

    }
}

/*
 * Runnable that waits three seconds and then calls the owning connection's logoutAfterDelay. If
 * the sleep is interrupted, the stack trace is printed and the logout still runs, only sooner.
 */
package com.elvoro.Intcomex.devicemanager;

final class DeviceDelayTask implements Runnable {
    final DeviceConnection owner;
    
    DeviceDelayTask(DeviceConnection device) {
        this.owner = device;
    }
    
    @Override
    public final void run() {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.owner.logoutAfterDelay();
    }
}

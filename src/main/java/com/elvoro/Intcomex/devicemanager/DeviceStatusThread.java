/*
 * Logs in one device for DeviceStatusWaitTask on its own thread, and reports completion through
 * the task's shared counter. If a login is still held, shown by a login id of 0 or more, it first
 * polls every 100 ms until the id goes negative. On success the device is updated, saved and its
 * login released.
 */
package com.elvoro.Intcomex.devicemanager;

final class DeviceStatusThread extends Thread {
   final DeviceStatusWaitTask owner;
   private DeviceConnection device;

   public DeviceStatusThread(DeviceStatusWaitTask owner, DeviceConnection device) {
      this.owner = owner;
      this.device = device;
   }

   @Override
   public final void run() {
      if(this.device.getLoginId() >= 0) {
         // wait up to about 30 seconds for the current login to be released
         int attempt = 0;
         // The loop exits at attempt 300, so it sleeps at most 299 times, about 29.9 seconds.
         // After that the login is tried anyway.
         while(++attempt < 300) {
            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

            if(this.device.getLoginId() < 0) {
               break;
            }
         }
      }

      ConnectResult result = this.device.login(this.owner.isRetry);
      // Storage and release happen only after a successful login. A failed device is left as it
      // is.
      if(ConnectResult.FAIL != result) {
         DeviceManager.getInstance();
         DeviceManager.isStored(this.device);
         DeviceManager.getInstance();
         DeviceManager.persistDevice(this.device);
         this.device.releaseLogin();
      }

      // The counter is decremented under the owner's lock, so threads that finish together do not
      // lose a count. The last thread sets done.
      synchronized(this.owner.lock) {
         this.owner.pending = this.owner.pending - 1;
         if(this.owner.pending <= 0) {
            this.owner.done = true;
         }

      }
   }
}

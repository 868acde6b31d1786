/*
 * Refreshes the login state of every registered device and calls back once all have finished.
 * doInBackground starts one DeviceStatusThread per device and reloads cloud devices when
 * Sp7Manager's state is 1. It then polls the volatile done flag, which the last thread sets
 * through the pending counter guarded by lock. onPostExecute then notifies the listener on the UI
 * thread.
 */
package com.elvoro.Intcomex.devicemanager;

import android.os.AsyncTask;

import com.elvoro.Intcomex.sp7.Sp7Manager;

import java.util.ArrayList;

public final class DeviceStatusWaitTask extends AsyncTask {
   /**
    * Volatile, so the polling loop sees the write made by a device thread.
    */
   volatile boolean done = false;
   boolean isRetry;
   private DeviceTaskCallback listener;
   Object lock = new Object();
   int pending = 0;

   public DeviceStatusWaitTask(DeviceTaskCallback listener, boolean isRetry) {
      this.listener = listener;
      this.isRetry = isRetry;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // With no devices there are no threads to count down, so done is set at once.
      if(DeviceManager.getInstance().devices.size() <= 0) {
         this.done = true;
      } else {
         // pending is set to the full count before any thread starts, so an early thread cannot
         // drive it to zero while others are still starting.
         this.pending = DeviceManager.getInstance().devices.size();

         for(DeviceConnection device : (ArrayList<DeviceConnection>)DeviceManager.getInstance().devices) {
            new DeviceStatusThread(this, device).start();
         }
      }

      if(1 == Sp7Manager.getInstance().state) {
         Sp7Manager.getInstance().reloadDevices(true);
      }

      // wait until every device thread has finished
      while(!this.done) {
         try {
            Thread.sleep(200L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   /**
    * Runs on the UI thread once the wait has ended. A null listener is skipped.
    */
   @Override
   protected final void onPostExecute(Object result) {
      if(this.listener != null) {
         this.listener.onComplete();
      }

   }
}

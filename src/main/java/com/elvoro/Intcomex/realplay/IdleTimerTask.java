/*
 * Inactivity watchdog: callers call markTick whenever activity happens, the worker thread wakes on
 * a fixed period and publishes progress, and onProgressUpdate compares the time now with the last
 * mark and calls the TimeoutListener.
 */
package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;

import java.util.Calendar;

/**
 * Ticks every 500 ms and notifies the listener once more than 8 seconds
 * have passed since the last {@link #markTick()}.
 */
public final class IdleTimerTask extends AsyncTask {
   private long lastTickTime = 0L;
   private TimeoutListener timeoutListener;

   public IdleTimerTask(TimeoutListener timeoutListener) {
      this.timeoutListener = timeoutListener;
   }

   public final void markTick() {
      this.lastTickTime = Calendar.getInstance().getTimeInMillis();
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // Marks the start so the first checks measure from now; with the initial 0 the very first
      // tick would already exceed 8000 ms.
      this.markTick();

      while(!this.isCancelled()) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // Checked again after sleeping so that a cancel during the sleep publishes no further
         // tick.
         if (this.isCancelled()) {
            break;
         }

         this.publishProgress();
      }

      return null;
   }

   @Override
   protected final void onProgressUpdate(Object... values) {
      long now = Calendar.getInstance().getTimeInMillis();
      // Fires on every tick while the gap exceeds 8000 ms, not just once: at 8.5 s and 9 s after
      // the last mark both ticks notify, until markTick is called again.
      if (now - this.lastTickTime > 8000L && this.timeoutListener != null) {
         this.timeoutListener.onTimeout();
      }

   }
}

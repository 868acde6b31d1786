/*
 * Callback IdleTimerTask runs on each tick after 8000 ms without markTick.
 */
package com.elvoro.Intcomex.realplay;

public interface TimeoutListener {
   void onTimeout();
}

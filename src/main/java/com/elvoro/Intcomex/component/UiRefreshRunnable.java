/*
 * Runs on the UI thread for UiPostListener and makes the owning activity refresh its SP7 login
 * state.
 */
package com.elvoro.Intcomex.component;

final class UiRefreshRunnable implements Runnable {
   final UiPostListener parent;

   UiRefreshRunnable(UiPostListener parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      this.parent.activity.updateShiping7LoginState();
   }
}

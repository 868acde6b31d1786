/*
 * VoidCallback that may be invoked off the UI thread; it hops to the UI thread to refresh the SP7
 * login state.
 */
package com.elvoro.Intcomex.component;

final class UiPostListener implements VoidCallback {
   final BaseActivity activity;

   UiPostListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void call() {
      this.activity.runOnUiThread(new UiRefreshRunnable(this));
   }
}

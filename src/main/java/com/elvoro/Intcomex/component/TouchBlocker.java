/*
 * Touch listener that consumes every touch on the view it is attached to.
 */
package com.elvoro.Intcomex.component;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
   final BaseActivity activity;

   TouchBlocker(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Returning true marks the event as handled, so the view's own touch handling never sees it.
      return true;
   }
}

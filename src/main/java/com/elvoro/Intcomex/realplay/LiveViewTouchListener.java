/*
 * Forwards every touch on the view it is attached to to the owner's LiveViewGroup and returns
 * true, so the touched view itself never handles the gesture.
 */
package com.elvoro.Intcomex.realplay;

import android.view.MotionEvent;
import android.view.View;

final class LiveViewTouchListener implements View.OnTouchListener {
   final LiveViewManager owner;

   LiveViewTouchListener(LiveViewManager owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      this.owner.liveViewGroup.onTouchEvent(event);
      return true;
   }
}

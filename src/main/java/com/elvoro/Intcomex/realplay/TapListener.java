/*
 * Calls togglePlayback on each confirmed single tap, so the second tap of a double tap does not
 * trigger it, then returns the base listener's result.
 */
package com.elvoro.Intcomex.realplay;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
    final RealPlayActivity activity;

    TapListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        activity.togglePlayback();
        return super.onSingleTapConfirmed(event);
    }
}

/*
 * Toggles playback on each confirmed single tap, then returns the parent listener's default
 * result, which reports the tap as not consumed.
 */
package com.elvoro.Intcomex.realplay;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RealPlayGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RealPlayActivity activity;

    RealPlayGestureListener(RealPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        this.activity.togglePlayback();
        return super.onSingleTapConfirmed(event);
    }
}

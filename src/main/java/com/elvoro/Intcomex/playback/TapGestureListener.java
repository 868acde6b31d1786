package com.elvoro.Intcomex.playback;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles tap gestures for {@link PlayBackActivity}.
 * Delegate single tap events to the activity to toggle on-screen controls
 * by {@link PlayBackActivity#togglePlayback()}.
 *
 */
final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * PlayBackActivity.
     */
    final PlayBackActivity activity;

    /**
     * Constructs a new TapGestureListener.
     *
     * @param activity  The PlayBackActivity that uses a TapGestureListener.
     */
    TapGestureListener(PlayBackActivity activity) {
        // The activity's controls are toggled on each confirmed single tap.
        this.activity = activity;
    }

    /**
     * Notified of a tap event.
     *
     * Calls {@link PlayBackActivity#togglePlayback()} to toggle visibility of controls.
     *
     * @param e     The motion event that occurred
     * @return      The result of SimpleOnGestureListener.onSingleTapConfirmed
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Controls toggle only on a confirmed single tap, so double taps do not toggle them.
        this.activity.togglePlayback();
        // Returning the base result keeps the default gesture handling.
        return super.onSingleTapConfirmed(e);
    }
}

/*
 * Click handler that keeps a reference to its wheel picker activity and ends that activity on any
 * click, whichever view was clicked.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

/**
 * Closes the wheel picker when clicked.
 */
final class CancelClickListener implements View.OnClickListener {
    final WheelPickerActivity owner;
    CancelClickListener(WheelPickerActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}

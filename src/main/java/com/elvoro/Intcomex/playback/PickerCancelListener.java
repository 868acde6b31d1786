/*
 * Click listener that keeps a reference to a PickerActivity; its onClick takes no action on the
 * activity.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

final class PickerCancelListener implements View.OnClickListener {
    final PickerActivity activity;

    PickerCancelListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}

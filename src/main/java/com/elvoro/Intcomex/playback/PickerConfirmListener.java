/*
 * Click listener that has the picker activity return its result through returnResult each time the
 * bound view is clicked.
 */
package com.elvoro.Intcomex.playback;

import android.view.View;

final class PickerConfirmListener implements View.OnClickListener {
    final PickerActivity activity;

    PickerConfirmListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.returnResult();
    }
}

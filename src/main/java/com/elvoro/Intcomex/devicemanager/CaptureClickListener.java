/*
 * Handles the capture screen's title buttons: the left one closes the activity and the right one
 * calls startAddSp7Device on it. Clicks on any other view do nothing.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.getLeftButton()) {
            this.activity.finish();
        } else if (view == this.activity.getRightButton()) {
            this.activity.startAddSp7Device();
        }

    }
}

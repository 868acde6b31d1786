package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;

final class StartCaptureRunnable implements Runnable {
    final CaptureActivity activity;

    StartCaptureRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Starts another CaptureActivity from this one, with no extras attached.
        this.activity.startActivity(new Intent(this.activity, CaptureActivity.class));
    }
}

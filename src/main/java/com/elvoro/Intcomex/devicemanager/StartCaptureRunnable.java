package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;

final class StartCaptureRunnable implements Runnable {
    final CaptureActivity activity;

    StartCaptureRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Starts another CaptureActivity from this one, with the extras of this one, so the scan
        // mode stays.
        this.activity.startActivity(new Intent(this.activity, CaptureActivity.class).putExtras(this.activity.getIntent()));
    }
}

// Stands in for the inactivity timer of the QR scanner library that devicemanager/CaptureActivity uses
// (com.zijunlin.Zxing.Demo.b.g), which no registry serves: the scan screen closes itself after five minutes
// without a scan.
package com.zijunlin.Zxing.Demo.b;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class g {

    private static final long DELAY_SECONDS = 5 * 60;

    public final ScheduledExecutorService a = Executors.newSingleThreadScheduledExecutor();
    private final Activity activity;
    private ScheduledFuture<?> pending;

    public g(Activity activity) {
        this.activity = activity;
        a();
    }

    /** The user was seen: the countdown starts again. */
    public void a() {
        b();
        pending = a.schedule(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }, DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /** Cancels the countdown. */
    public void b() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }
}

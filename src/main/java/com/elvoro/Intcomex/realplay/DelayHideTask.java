package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;
import android.view.View;

final class DelayHideTask extends AsyncTask {
    final LiveViewManager owner;

    private DelayHideTask(LiveViewManager manager) {
        owner = manager;
    }

    DelayHideTask(LiveViewManager manager, byte unused) {
        this(manager);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Counts up from the manager's current captureCounter in 500 ms steps, so starting from 0
        // the frame stays up about 3 seconds. Resetting captureCounter while this runs restarts the
        // wait.
        while (owner.captureCounter < 6) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            owner.captureCounter++;
        }

        owner.captureToastShown = false;
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after the toast flag has been cleared.
        owner.captureToastFrame.setVisibility(View.GONE);
    }
}

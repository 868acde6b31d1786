/*
 * Sleeps 600 ms on a background thread, then calls finish on the owning activity from
 * onPostExecute. An interrupted sleep is only printed, and the activity still closes.
 */
package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;

/**
 * Waits briefly, then closes the wheel picker.
 */
final class FinishDelayTask extends AsyncTask<Object, Object, Object> {
    final WheelPickerActivity owner;

    FinishDelayTask(WheelPickerActivity owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            Thread.sleep(600);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        this.owner.finish();
    }
}

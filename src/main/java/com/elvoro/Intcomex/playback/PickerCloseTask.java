/*
 * Closes a PickerActivity after a delay: doInBackground sleeps 600 ms off the UI thread, then
 * onPostExecute finishes the activity on the UI thread, even if the sleep was interrupted.
 */
package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;

final class PickerCloseTask extends AsyncTask {
    final PickerActivity activity;

    private PickerCloseTask(PickerActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    PickerCloseTask(PickerActivity activity, byte ignored) {
        this(activity);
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
        this.activity.finish();
    }
}

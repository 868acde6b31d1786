/*
 * Shuts live view down in the background: it clears the selected channels when the manager asks
 * for it, waits for the windows to stop playing, then shuts down the SDK. Back on the main thread
 * it cancels the logout progress dialog, finishes the activity and starts a separate thread that
 * kills the process.
 */
package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.Iterator;

final class ExitAsyncTask extends AsyncTask {

    final RealPlayActivity activity;

    ExitAsyncTask(RealPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        if (this.activity.liveViewManager.clearChannelsOnExit) {
            SelectedChannelManager.getInstance().clearChannels();
        }

        boolean allStopped = false;

        // Waits up to ten rounds for every window to stop playing.
        int attempt;
        // Example: if one window never stops, each of the ten rounds sleeps 500 ms, so the wait
        // ends after about 5 seconds and the SDK is shut down anyway.
        for (attempt = 0; !allStopped && attempt < 10; ++attempt) {
            allStopped = true;

            Iterator iterator = this.activity.liveViewManager.windowList.iterator();
            while (iterator.hasNext()) {
                // One playing window is enough to fail the round; the break skips checking the
                // rest.
                if (((PlayWindow) iterator.next()).getPlayer().isPlaying()) {
                    allStopped = false;
                    break;
                }
            }

            if (!allStopped) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace; the loop goes on to its next
                    // round.
                    e.printStackTrace();
                }
            }
        }

        GlobalApplication.getInstance().shutdownSdk();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.activity.logoutProgressDialog.cancel();
        this.activity.finish();
        (new Thread((ThreadGroup) null, new KillProcessRunnable(this))).start();
    }
}

/*
 * Hides the capture toast after a countdown. doInBackground sleeps in 500 ms steps, bumping
 * toastCountdown until it reaches 6, then clears toastShowing; onPostExecute hides the toast view
 * on the UI thread.
 */
package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;
import android.view.View;

final class CountdownTask extends AsyncTask<Object, Object, Object>
{
  final PlayBackManager playBackManager;

  CountdownTask(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // keep the toast for six half-second ticks; the counter is reset when it is shown again
    while (true) {
      // Checked before each sleep, so a counter reset by showCaptureToast mid-count buys another
      // full six ticks; an interrupted sleep still counts as a tick.
      if (this.playBackManager.toastCountdown >= 6) {
        this.playBackManager.toastShowing = false;
        break;
      }
      try {
        Thread.sleep(500);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.playBackManager.toastCountdown += 1;
    }
    return null; }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    // Runs on the UI thread, after toastShowing was already cleared on the worker thread.
    this.playBackManager.captureToast.setVisibility(View.GONE);
  }
}

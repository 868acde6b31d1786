/*
 * Background loop that wakes every 200 ms and publishes progress until the task is cancelled. Each
 * publish makes LocalPlayActivity.updateProgress run on the UI thread.
 */
package com.elvoro.Intcomex.images;

import android.os.AsyncTask;

final class ProgressTickTask extends AsyncTask
{
  final LocalPlayActivity activity;

  private ProgressTickTask(LocalPlayActivity playActivity)
  {
    super();
    activity = playActivity;
  }

  /**
   * The byte parameter is ignored; the constructor only delegates to the private one.
   */
  ProgressTickTask(LocalPlayActivity playActivity, byte unused)
  {
    this(playActivity);
  }

  private Void progressLoop()
  {
    while (!isCancelled())
    {
      try
      {
        Thread.sleep(200L);
      }
      catch (InterruptedException e)
      {
      }

      // Rechecking after the sleep skips the extra update when cancel was called during the sleep.
      if (isCancelled())
        break;

      publishProgress(new Void[0]);
    }

    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return progressLoop();
  }

  protected final void onProgressUpdate(Object[] params)
  {
    activity.updateProgress();
  }
}

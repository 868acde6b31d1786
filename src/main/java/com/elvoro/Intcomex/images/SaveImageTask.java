/*
 * Captures the current video frame to a picture file plus a thumbnail in the background, then
 * reports the result on the UI thread. doInBackground builds the file name from the activity's
 * base name and index and asks the player to capture. If the file then exists, it registers a
 * PICTURE ImageItem with today's date in MediaCache. onPostExecute always tells the activity that
 * capture has finished, and on success shows the saved path and advances both title counters.
 */
package com.elvoro.Intcomex.images;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.util.FileNaming;

import java.io.File;
import java.util.Calendar;

final class SaveImageTask extends AsyncTask
{
  private String fileName;
  final LocalPlayActivity activity;

  private SaveImageTask(LocalPlayActivity localplaybackactivity)
  {
    super();
    activity = localplaybackactivity;
  }

  /**
   * The byte parameter is ignored; the constructor only delegates to the private one.
   */
  SaveImageTask(LocalPlayActivity localplaybackactivity, byte byte0)
  {
    this(localplaybackactivity);
  }

  protected final Object doInBackground(Object[] params)
  {
    String s = FileNaming.buildName(activity.baseName, activity.fileIndex);
    fileName = FileNaming.buildPath(s);
    String thumbPath = FileNaming.buildThumbnailPath(s);

    boolean captured = activity.player.capturePicture(fileName, thumbPath);

    if (captured)
    {
      File file = new File(fileName);
      boolean exists = file.exists();

      if (exists)
      {
        Calendar calendar = Calendar.getInstance();
        // %tF formats the calendar as year-month-day in ISO 8601 form.
        String date = String.format("%tF", new Object[] { calendar });
        long lastModified = file.lastModified();

        // The display name is the bare name plus ".jpg", while fileName is the full path built
        // from the same name.
        ImageItem item = new ImageItem(MediaType.PICTURE, s + ".jpg", fileName, thumbPath, date, lastModified);

        // Runs only when capture succeeded and the file is really on disk; a reported success with
        // no file still returns true but adds no record.
        MediaCache.getInstance().addRecord(item);
      }
    }

    // Autoboxed to a Boolean, which onPostExecute unboxes.
    return captured;
  }

  protected final void onPostExecute(Object result)
  {
    Boolean boolResult = (Boolean)result;

    // Called before the result check, so the activity is told the capture is over even when it
    // failed.
    activity.onCaptureFinished();

    if (boolResult)
    {

      ToastUtil.makeCenteredToast(activity, this.fileName, Toast.LENGTH_SHORT).show();

      Object[] arrayOfObject = new Object[2];

      // Both counters are pre-incremented before formatting, so a title of 3/7 becomes 4/8.
      arrayOfObject[0] = ++activity.currentIndex;
      arrayOfObject[1] = ++activity.allCount;

      String text = String.format("%d/%d", arrayOfObject);

      activity.titleText.setText(text);
    }
  }
}

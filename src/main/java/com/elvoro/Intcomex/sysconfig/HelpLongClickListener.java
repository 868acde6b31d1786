/*
 * Long-click listener that flips the static HelpActivity.sdkLogEnabled flag and passes the new
 * state to the HCNetSDK file log under a netsdklog folder on external storage.
 */
package com.elvoro.Intcomex.sysconfig;

import android.os.Environment;
import android.view.View;

import com.hikvision.netsdk.HCNetSDK;

final class HelpLongClickListener
  implements View.OnLongClickListener
{
  final HelpActivity activity;

  HelpLongClickListener(HelpActivity activity)
  {
    this.activity = activity;
  }

  // Toggles writing the SDK log to external storage
  @Override
  public final boolean onLongClick(View view)
  {
    String storagePath = Environment.getExternalStorageDirectory().getPath();
    // The flag is static, so its state is shared by every HelpActivity and outlives this listener.
    HelpActivity.sdkLogEnabled = !HelpActivity.sdkLogEnabled;
    if (HelpActivity.sdkLogEnabled)
    {
      // Both branches use the same folder and differ only in the first argument, 3 when the flag
      // is now on and 0 when it is off; returning true consumes the long click either way.
      HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, storagePath + "/netsdklog/", true);
      return true;
    }
    HCNetSDK.getInstance().NET_DVR_SetLogToFile(0, storagePath + "/netsdklog/", true);
    return true;
  }
}

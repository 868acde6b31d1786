package com.elvoro.Intcomex.sysconfig;

import android.os.Environment;
import android.view.View;

import com.hikvision.netsdk.HCNetSDK;

final class HelpLongClickListener
  implements View.OnLongClickListener
{
  final HelpActivity activity;

  HelpLongClickListener(HelpActivity paramHelpActivity)
  {
    this.activity = paramHelpActivity;
  }

  // Toggles writing the SDK log to external storage
  @Override
  public final boolean onLongClick(View paramView)
  {
    String str = Environment.getExternalStorageDirectory().getPath();
    // Each long press flips the static flag: true logs at level 3 and false at level 0, both into
    // netsdklog. Returning true consumes the long press.
    HelpActivity.sdkLogEnabled = !HelpActivity.sdkLogEnabled;
    if (HelpActivity.sdkLogEnabled)
    {
      HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, str + "/netsdklog/", true);
      return true;
    }
    HCNetSDK.getInstance().NET_DVR_SetLogToFile(0, str + "/netsdklog/", true);
    return true;
  }
}

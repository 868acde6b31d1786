package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigWifiListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigWifiListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Opens the saved Wi-Fi list through the activity's launchActivity helper.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, WiFiConfigActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}

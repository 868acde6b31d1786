package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigTrafficListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigTrafficListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Opens the traffic statistics screen through the activity's launchActivity helper.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, TrafficStatisticsActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}

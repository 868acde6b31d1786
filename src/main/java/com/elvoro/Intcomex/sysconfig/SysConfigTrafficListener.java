/*
 * On click, builds an explicit intent for TrafficStatisticsActivity and starts it through
 * SysConfigActivity.launchActivity, passing false as the second argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigTrafficListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigTrafficListener(SysConfigActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, TrafficStatisticsActivity.class);
    this.activity.launchActivity(intent, false);
  }
}

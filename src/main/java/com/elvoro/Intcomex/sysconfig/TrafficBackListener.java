package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler for TrafficStatisticsActivity, which returns through its backToSysConfig
 * helper.
 */
final class TrafficBackListener
  implements View.OnClickListener
{
  final TrafficStatisticsActivity activity;

  TrafficBackListener(TrafficStatisticsActivity paramTrafficStatisticsActivity)
  {
    this.activity = paramTrafficStatisticsActivity;
  }

  public final void onClick(View paramView)
  {
    TrafficStatisticsActivity.backToSysConfig(this.activity);
  }
}

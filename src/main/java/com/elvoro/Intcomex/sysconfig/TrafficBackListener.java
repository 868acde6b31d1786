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

  TrafficBackListener(TrafficStatisticsActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    TrafficStatisticsActivity.backToSysConfig(this.activity);
  }
}

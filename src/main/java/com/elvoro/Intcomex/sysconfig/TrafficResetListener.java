package com.elvoro.Intcomex.sysconfig;

import android.view.View;

final class TrafficResetListener
  implements View.OnClickListener
{
  final TrafficStatisticsActivity activity;

  TrafficResetListener(TrafficStatisticsActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // Zeroes all six counters of both types, stores them at once, then calls refreshFlowData on
    // the activity.
    TrafficStatistics stats = TrafficStatistics.getInstance();
    stats.dailyBytesTypeA = 0L;
    stats.monthlyBytesTypeA = 0L;
    stats.totalBytesTypeA = 0L;
    stats.dailyBytesTypeB = 0L;
    stats.monthlyBytesTypeB = 0L;
    stats.totalBytesTypeB = 0L;
    // Without saveTraffic the zeros would live only in memory, and the stored values would load
    // again on the next start.
    stats.saveTraffic();
    this.activity.refreshFlowData();
  }
}

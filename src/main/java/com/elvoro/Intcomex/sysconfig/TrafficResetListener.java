package com.elvoro.Intcomex.sysconfig;

import android.view.View;

final class TrafficResetListener
  implements View.OnClickListener
{
  final TrafficStatisticsActivity activity;

  TrafficResetListener(TrafficStatisticsActivity paramTrafficStatisticsActivity)
  {
    this.activity = paramTrafficStatisticsActivity;
  }

  public final void onClick(View paramView)
  {
    // Zeroes all six counters of both types, stores them at once, then calls refreshFlowData on
    // the activity.
    TrafficStatistics localTrafficStatistics = TrafficStatistics.getInstance();
    localTrafficStatistics.dailyBytesTypeA = 0L;
    localTrafficStatistics.monthlyBytesTypeA = 0L;
    localTrafficStatistics.totalBytesTypeA = 0L;
    localTrafficStatistics.dailyBytesTypeB = 0L;
    localTrafficStatistics.monthlyBytesTypeB = 0L;
    localTrafficStatistics.totalBytesTypeB = 0L;
    // Without saveTraffic the zeros would live only in memory, and the stored values would load
    // again on the next start.
    localTrafficStatistics.saveTraffic();
    this.activity.refreshFlowData();
  }
}

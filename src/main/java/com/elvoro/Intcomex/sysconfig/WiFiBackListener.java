/*
 * Back button of WiFiConfigActivity: goToSysConfig starts SysConfigActivity through launchActivity
 * with true as the second argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

final class WiFiBackListener
  implements View.OnClickListener
{
  final WiFiConfigActivity activity;

  WiFiBackListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    WiFiConfigActivity.goToSysConfig(this.activity);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler for WiFiConfigActivity, which returns through goToSysConfig.
 */
final class WiFiBackListener
  implements View.OnClickListener
{
  final WiFiConfigActivity activity;

  WiFiBackListener(WiFiConfigActivity paramWiFiConfigActivity)
  {
    this.activity = paramWiFiConfigActivity;
  }

  public final void onClick(View paramView)
  {
    WiFiConfigActivity.goToSysConfig(this.activity);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

/**
 * Opens AboutActivity from SysConfigActivity with the same launchActivity flag, false, as the help
 * entry.
 */
final class SysConfigAboutListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigAboutListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, AboutActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}

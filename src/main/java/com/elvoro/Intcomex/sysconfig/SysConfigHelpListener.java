package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

/**
 * Opens HelpActivity from SysConfigActivity, passing false to launchActivity where the back
 * handlers pass true.
 */
final class SysConfigHelpListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigHelpListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, HelpActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigPasswordListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigPasswordListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // With no password set this opens PasswordSetActivity, otherwise PasswordCleanActivity, so one
    // button both sets and clears the password.
    if (!this.activity.passwordEnabled)
    {
      Intent localIntent2 = new Intent();
      localIntent2.setClass(this.activity, PasswordSetActivity.class);
      this.activity.launchActivity(localIntent2, false);
      return;
    }
    Intent localIntent1 = new Intent();
    localIntent1.setClass(this.activity, PasswordCleanActivity.class);
    this.activity.launchActivity(localIntent1, false);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigModifyListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigModifyListener(SysConfigActivity paramSysConfigActivity)
  {
    this.activity = paramSysConfigActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Opens the password change screen through the activity's launchActivity helper.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, PasswordModifyActivity.class);
    this.activity.launchActivity(localIntent, false);
  }
}

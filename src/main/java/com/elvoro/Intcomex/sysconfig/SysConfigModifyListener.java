/*
 * On click, builds an explicit intent for PasswordModifyActivity and starts it through
 * SysConfigActivity.launchActivity, passing false as the second argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigModifyListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigModifyListener(SysConfigActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, PasswordModifyActivity.class);
    this.activity.launchActivity(intent, false);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordCleanActivity.backToSysConfig.
 */
final class PasswordCleanBackListener
  implements View.OnClickListener
{
  final PasswordCleanActivity activity;

  PasswordCleanBackListener(PasswordCleanActivity paramPasswordCleanActivity)
  {
    this.activity = paramPasswordCleanActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    PasswordCleanActivity.backToSysConfig(this.activity);
  }
}

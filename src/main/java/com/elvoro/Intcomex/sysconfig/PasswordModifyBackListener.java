package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordModifyActivity.backToSysConfig.
 */
final class PasswordModifyBackListener
  implements View.OnClickListener
{
  final PasswordModifyActivity activity;

  PasswordModifyBackListener(PasswordModifyActivity paramPasswordModifyActivity)
  {
    this.activity = paramPasswordModifyActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    PasswordModifyActivity.backToSysConfig(this.activity);
  }
}

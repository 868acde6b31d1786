package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordSetActivity.backToSysConfig.
 */
final class PasswordSetBackListener
  implements View.OnClickListener
{
  final PasswordSetActivity activity;

  PasswordSetBackListener(PasswordSetActivity paramPasswordSetActivity)
  {
    this.activity = paramPasswordSetActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    PasswordSetActivity.backToSysConfig(this.activity);
  }
}

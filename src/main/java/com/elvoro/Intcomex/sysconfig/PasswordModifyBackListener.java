/*
 * Holds the PasswordModifyActivity it serves and, on click, hands that activity to the static
 * backToSysConfig; the view argument is not used.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordModifyActivity.backToSysConfig.
 */
final class PasswordModifyBackListener
  implements View.OnClickListener
{
  final PasswordModifyActivity activity;

  PasswordModifyBackListener(PasswordModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    PasswordModifyActivity.backToSysConfig(this.activity);
  }
}

/*
 * Holds the PasswordCleanActivity it serves and, on click, hands that activity to the static
 * backToSysConfig; the view argument is not used.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordCleanActivity.backToSysConfig.
 */
final class PasswordCleanBackListener
  implements View.OnClickListener
{
  final PasswordCleanActivity activity;

  PasswordCleanBackListener(PasswordCleanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    PasswordCleanActivity.backToSysConfig(this.activity);
  }
}

/*
 * Holds the PasswordSetActivity it serves and, on click, hands that activity to the static
 * backToSysConfig; the view is ignored.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler; forwards to PasswordSetActivity.backToSysConfig.
 */
final class PasswordSetBackListener
  implements View.OnClickListener
{
  final PasswordSetActivity activity;

  PasswordSetBackListener(PasswordSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    PasswordSetActivity.backToSysConfig(this.activity);
  }
}

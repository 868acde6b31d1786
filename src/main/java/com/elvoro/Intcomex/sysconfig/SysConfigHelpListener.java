/*
 * Clicking opens HelpActivity from SysConfigActivity through launchActivity with false as the
 * second argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigHelpListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigHelpListener(SysConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, HelpActivity.class);
    this.activity.launchActivity(intent, false);
  }
}

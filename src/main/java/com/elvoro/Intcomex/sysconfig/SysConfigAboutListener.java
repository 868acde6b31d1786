/*
 * Clicking opens AboutActivity from SysConfigActivity through launchActivity with false as the
 * second argument.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigAboutListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigAboutListener(SysConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, AboutActivity.class);
    this.activity.launchActivity(intent, false);
  }
}

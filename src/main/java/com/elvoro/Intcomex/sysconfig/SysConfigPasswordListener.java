/*
 * Picks the password screen from SysConfigActivity.passwordEnabled as read at click time: when it
 * is false, PasswordSetActivity opens to create a password; when it is true, PasswordCleanActivity
 * opens to remove it.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.view.View;

final class SysConfigPasswordListener
  implements View.OnClickListener
{
  final SysConfigActivity activity;

  SysConfigPasswordListener(SysConfigActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.activity.passwordEnabled)
    {
      Intent setPasswordIntent = new Intent();
      setPasswordIntent.setClass(this.activity, PasswordSetActivity.class);
      this.activity.launchActivity(setPasswordIntent, false);
      // Returning here keeps the clean screen from also launching.
      return;
    }
    Intent cleanPasswordIntent = new Intent();
    cleanPasswordIntent.setClass(this.activity, PasswordCleanActivity.class);
    this.activity.launchActivity(cleanPasswordIntent, false);
  }
}

/*
 * On click, runs an update check with a new UpdateChecker, casting AboutActivity to
 * UpdateCallback, which it must implement or the cast throws.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

final class CheckUpdateClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  CheckUpdateClickListener(AboutActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    new UpdateChecker(this.activity).checkForUpdate((UpdateCallback)this.activity);
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.view.View;

final class CheckUpdateClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  CheckUpdateClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  public final void onClick(View paramView)
  {
    // AboutActivity must implement UpdateCallback, or this cast throws ClassCastException.
    new UpdateChecker(this.activity).checkForUpdate((UpdateCallback)this.activity);
  }
}

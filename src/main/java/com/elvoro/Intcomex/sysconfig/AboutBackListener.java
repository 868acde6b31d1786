package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler for AboutActivity, which leaves through its backToSysConfig helper.
 */
final class AboutBackListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutBackListener(AboutActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    AboutActivity.backToSysConfig(this.activity);
  }
}

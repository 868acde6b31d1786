package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Back button handler for AboutActivity, which leaves through its backToSysConfig helper.
 */
final class AboutBackListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutBackListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  public final void onClick(View paramView)
  {
    AboutActivity.backToSysConfig(this.activity);
  }
}

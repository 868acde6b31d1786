package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Forwards a click to HelpActivity.backToSysConfig.
 */
final class HelpButtonListener
  implements View.OnClickListener
{
  final HelpActivity activity;

  HelpButtonListener(HelpActivity paramHelpActivity)
  {
    this.activity = paramHelpActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    HelpActivity.backToSysConfig(this.activity);
  }
}

/*
 * Holds the HelpActivity it serves and, on any click, passes that activity to the static
 * HelpActivity.backToSysConfig; the clicked view is ignored.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;

/**
 * Forwards a click to HelpActivity.backToSysConfig.
 */
final class HelpButtonListener
  implements View.OnClickListener
{
  final HelpActivity activity;

  HelpButtonListener(HelpActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    HelpActivity.backToSysConfig(this.activity);
  }
}

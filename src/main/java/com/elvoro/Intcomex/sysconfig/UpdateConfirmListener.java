/*
 * Positive button of the new-version dialog: clears the stored update-cancel flag in LocalConfig,
 * then opens the market page through the handler's owning UpdateChecker.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

import com.elvoro.Intcomex.global.LocalConfig;

final class UpdateConfirmListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  UpdateConfirmListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    LocalConfig.getInstance().clearUpdateSetCancel();
    UpdateChecker.openMarketPage(this.handler.owner);
  }
}

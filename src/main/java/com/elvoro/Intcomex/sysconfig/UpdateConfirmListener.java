package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

import com.elvoro.Intcomex.global.LocalConfig;

final class UpdateConfirmListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  UpdateConfirmListener(UpdateHandler paramUpdateHandler)
  {
    this.handler = paramUpdateHandler;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Accepting clears the stored dismissal, so later cancelled checks show the prompt again, and
    // then opens the market page.
    LocalConfig.getInstance().clearUpdateSetCancel();
    UpdateChecker.openMarketPage(this.handler.owner);
  }
}

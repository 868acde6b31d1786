/*
 * Negative button of the new-version dialog: sets the update-cancel flag in LocalConfig, which
 * UpdateHandler checks before showing that dialog again.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

import com.elvoro.Intcomex.global.LocalConfig;

final class UpdateDismissListener
  implements DialogInterface.OnClickListener
{
  final UpdateHandler handler;

  UpdateDismissListener(UpdateHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    LocalConfig.getInstance().setUpdateSetCancel();
  }
}

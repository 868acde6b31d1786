/*
 * When the update progress dialog is cancelled, calls reset on the owning checker's current
 * AppUpdateChecker request.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

final class UpdateCancelListener
  implements DialogInterface.OnCancelListener
{
  final UpdateChecker owner;

  UpdateCancelListener(UpdateChecker checker)
  {
    this.owner = checker;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.owner.requestTask.reset();
  }
}

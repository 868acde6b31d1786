package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

final class UpdateCancelListener
  implements DialogInterface.OnCancelListener
{
  final UpdateChecker owner;

  UpdateCancelListener(UpdateChecker paramUpdateChecker)
  {
    this.owner = paramUpdateChecker;
  }

  /**
   * Cancelling the progress dialog only resets the pending request; cancelled is left unchanged.
   */
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.owner.requestTask.reset();
  }
}

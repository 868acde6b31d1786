/*
 * Negative button of WiFiConfigActivity's delete dialog: it only cancels the dialog, leaving
 * selectedNetwork and the stored networks untouched.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

final class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final WiFiConfigActivity activity;

  DeleteCancelListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.deleteDialog.cancel();
  }
}

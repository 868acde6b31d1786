package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

final class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final WiFiConfigActivity activity;

  DeleteCancelListener(WiFiConfigActivity paramWiFiConfigActivity)
  {
    this.activity = paramWiFiConfigActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Closes the dialog. selectedNetwork stays set until the next long press.
    this.activity.deleteDialog.cancel();
  }
}

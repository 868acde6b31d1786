/*
 * Positive button of WiFiConfigActivity's delete dialog: deletes the long-pressed network's row by
 * id, closes the dialog, then removes the same object from savedNetworks and notifies the adapter
 * so the list view matches the database.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.DialogInterface;

import com.elvoro.Intcomex.global.GlobalApplication;

final class DeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final WiFiConfigActivity activity;

  DeleteConfirmListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    GlobalApplication.getInstance().getDataAccess().wifiQrcodeDao.deleteWifiQrcode(this.activity.selectedNetwork.id);
    this.activity.deleteDialog.cancel();
    this.activity.savedNetworks.remove(this.activity.selectedNetwork);
    this.activity.savedAdapter.notifyDataSetChanged();
  }
}

package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.AdapterView;

final class SavedNetworkLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final WiFiConfigActivity activity;

  SavedNetworkLongClickListener(WiFiConfigActivity paramWiFiConfigActivity)
  {
    this.activity = paramWiFiConfigActivity;
  }

  public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.deleteDialog.show();
    // Remembers the entry for DeleteConfirmListener to delete.
    this.activity.selectedNetwork = ((SavedNetwork)this.activity.savedNetworks.get(paramInt));
    // Returning true consumes the long press, so no item click follows.
    return true;
  }
}

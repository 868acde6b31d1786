package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.AdapterView;

final class SavedNetworkClickListener
  implements AdapterView.OnItemClickListener
{
  final WiFiConfigActivity activity;

  SavedNetworkClickListener(WiFiConfigActivity paramWiFiConfigActivity)
  {
    this.activity = paramWiFiConfigActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Switch to the generator tab first so the filled form and QR code are visible.
    this.activity.getMenuIndexMap();
    // The position indexes savedNetworks, the same list the adapter shows.
    SavedNetwork network = (SavedNetwork)this.activity.savedNetworks.get(paramInt);
    WiFiConfigActivity.showSavedNetwork(this.activity, network);
  }
}

/*
 * Tapping a saved-network row switches WiFiConfigActivity to the generator tab and fills its
 * inputs and QR image from the SavedNetwork at that row.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.AdapterView;

final class SavedNetworkClickListener
  implements AdapterView.OnItemClickListener
{
  final WiFiConfigActivity activity;

  SavedNetworkClickListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.showGeneratorTab();
    // position indexes savedNetworks directly, so that list must hold the same items, in the same
    // order, as the adapter.
    SavedNetwork network = (SavedNetwork)this.activity.savedNetworks.get(position);
    WiFiConfigActivity.showSavedNetwork(this.activity, network);
  }
}

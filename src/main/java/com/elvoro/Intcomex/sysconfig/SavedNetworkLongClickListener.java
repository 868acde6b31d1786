/*
 * Long-pressing a saved-network row opens the delete dialog and records that row as
 * selectedNetwork, which DeleteConfirmListener then removes.
 */
package com.elvoro.Intcomex.sysconfig;

import android.view.View;
import android.widget.AdapterView;

final class SavedNetworkLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final WiFiConfigActivity activity;

  SavedNetworkLongClickListener(WiFiConfigActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.deleteDialog.show();
    this.activity.selectedNetwork = ((SavedNetwork)this.activity.savedNetworks.get(position));
    // true tells the list the long press was consumed.
    return true;
  }
}

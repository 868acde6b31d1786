/*
 * List adapter that shows each SavedNetwork in the given list as a row with its SSID and a type
 * label looked up in WiFiConfigActivity.networkTypes by the network's encryptionType. The list is
 * stored as passed and not copied, and every count and row is read from it.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import java.util.List;

public final class WifiConfigAdapter extends BaseAdapter
{
  private Context context;
  private List items;

  public WifiConfigAdapter(Context context, List items)
  {
    this.context = context;
    this.items = items;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so ids change when items are inserted or removed.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused and a new one is inflated only when none is given; both text views
    // are set on every call, so no stale text remains.
    if (convertView == null)
      convertView = LayoutInflater.from(this.context).inflate(R.layout.saved_wifi_config_item, null);
    TextView nameText = (TextView)convertView.findViewById(R.id.wifi_item_network_name);
    TextView typeText = (TextView)convertView.findViewById(R.id.wifi_item_network_type);
    nameText.setText(((SavedNetwork)this.items.get(position)).ssid);
    int encryptionType = ((SavedNetwork)this.items.get(position)).encryptionType;
    // encryptionType must be a valid index into WiFiConfigActivity.networkTypes.
    typeText.setText((CharSequence)WiFiConfigActivity.networkTypes.get(encryptionType));
    return convertView;
  }
}

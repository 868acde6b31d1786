package com.elvoro.Intcomex.sysconfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

import java.util.List;

/**
 * Lists items by SSID and type label. Every element of items must be a SavedNetwork.
 */
public final class WifiConfigAdapter extends BaseAdapter
{
  private Context context;
  private List items;

  public WifiConfigAdapter(Context paramContext, List paramList)
  {
    this.context = paramContext;
    this.items = paramList;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // The position serves as the id, so ids shift when the list changes.
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A passed-in row view is reused; a new row is inflated only when none is given.
    if (paramView == null)
      paramView = LayoutInflater.from(this.context).inflate(R.layout.saved_wifi_config_item, null);
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.wifi_item_network_name);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.wifi_item_network_type);
    localTextView1.setText(((SavedNetwork)this.items.get(paramInt)).ssid);
    int i = ((SavedNetwork)this.items.get(paramInt)).encryptionType;
    // encryptionType must be a valid index into WiFiConfigActivity.networkTypes.
    localTextView2.setText((CharSequence)WiFiConfigActivity.networkTypes.get(i));
    return paramView;
  }
}

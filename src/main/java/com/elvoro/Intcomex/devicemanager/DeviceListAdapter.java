/*
 * Builds each row of the device list from a list of HashMaps, each holding a DeviceConnection
 * under "device_item_key". A row shows the device name, an icon that depends on whether the device
 * is online, and a line of text. That line gives the connection mode, the address used and the
 * number of online channels.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.HashMap;
import java.util.List;

public final class DeviceListAdapter extends SimpleAdapter {
   private Context context;
   private List items;
   private int layoutId;
   private LayoutInflater inflater;

   public DeviceListAdapter(Context context, List items) {
      super(context, items, R.layout.devicelist_item, (String[])null, (int[])null);
      this.context = context;
      this.items = items;
      this.layoutId = R.layout.devicelist_item;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row view is reused as is, and all of its fields are overwritten below.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.devicelist_item, parent, false);
      }

      DeviceConnection device = (DeviceConnection)((HashMap)this.items.get(position)).get("device_item_key");
      TextView nameText = (TextView)convertView.findViewById(R.id.devicemanager_device_name);
      TextView infoText = (TextView)convertView.findViewById(R.id.devicemanager_device_info);
      // set the name
      nameText.setText(device.getName());
      // set the icon by online state
      ImageView accessTypeIcon = (ImageView)convertView.findViewById(R.id.devicemanager_list_deviceicon);
      if(device.isOnline()) {
         accessTypeIcon.setBackgroundResource(R.drawable.list_equipment);
      } else {
         accessTypeIcon.setBackgroundResource(R.drawable.list_equipment_dis);
      }

      StringBuilder info = new StringBuilder();
      // Login type 1 is labelled "IP/Domain" and type 2 "IP Server". Every other value, including
      // 0, falls to "HiDDNS".
      switch(device.getLoginType()) {
      case 1:
         info.append("IP/Domain");
         break;
      case 2:
         info.append("IP Server");
         break;
      default:
         info.append("HiDDNS");
      }

      info.append(":");
      info.append(" ");
      // Type 1 shows the direct IP and port. Types 0 and 2 show the resolve host and port with the
      // domain in brackets. Any other type leaves only the label and the colon. For example, type
      // 1 on port 8000 with 4 online channels reads "IP/Domain: <ip>:8000,  <channel label>:4".
      switch(device.getLoginType()) {
      case 1:
         info.append(device.getIpAddress());
         info.append(":");
         info.append(device.getPort());
         break;
      case 0:
      case 2:
         info.append(device.getResolveHost());
         info.append(":");
         info.append(device.getResolvePort());
         info.append("(");
         info.append(device.getResolveDomain());
         info.append(")");
      }

      info.append(",");
      info.append("  ");
      // The channel label comes from the application's resources rather than the adapter's
      // context.
      Resources resources = GlobalApplication.getInstance().getResources();
      info.append(resources.getString(R.string.kChannelNum));
      info.append(":");
      info.append(device.getOnlineChannels().size());
      infoText.setText(info.toString());
      return convertView;
   }
}

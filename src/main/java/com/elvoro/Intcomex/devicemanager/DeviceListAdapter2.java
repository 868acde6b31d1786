/*
 * List adapter for the devices found by the LAN add screen. It reads the activity's devices list
 * on every call, so count and rows follow the list's current contents. Each row shows a serial
 * number, an address and a channel count, plus a flag. A click toggles the flag through
 * ItemSelectClickListener, which also writes the choice into the device's isOnline field.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;

final class DeviceListAdapter2 extends BaseAdapter {
    final AddLANDeviceActivity activity;

    DeviceListAdapter2(AddLANDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * Rows come straight from the activity's list, so a position past its end throws, and an
     * element of another type fails the cast.
     */
    private DiscoveredDevice getDeviceItem(int position) {
        return (DiscoveredDevice) this.activity.devices.get(position);
    }

    @Override
    public final int getCount() {
        return this.activity.devices.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getDeviceItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DiscoveredDevice device = this.getDeviceItem(position);
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up. A recycled row reuses the holder
        // kept in its tag; every row gets a click listener for the device it shows now.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.lan_device_list_item, parent, false);
            holder = new ViewHolder(this.activity);
            holder.icon = (ImageView) convertView.findViewById(R.id.lan_device_icon);
            holder.serial = (TextView) convertView.findViewById(R.id.lan_device_serial);
            holder.info = (TextView) convertView.findViewById(R.id.lan_device_info);
            holder.selectedFlag = (ImageView) convertView.findViewById(R.id.lan_device_selected_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new ItemSelectClickListener(this, holder, device));

        holder.serial.setText(device.serialNo);
        // With port 8000 and 4 channels this gives "IP/Domain:<ip>:8000,<kChannelNum text>:4". The
        // localized label is spliced into the format string itself.
        String info = String.format("IP/Domain:%s:%d," + this.activity.getString(R.string.kChannelNum) + ":%d", new Object[]{device.ip, Integer.valueOf(device.port), Integer.valueOf(device.channelCount)});
        holder.info.setText(info);
        // Reachable devices hide the flag but keep its space (4 is View.INVISIBLE). Other devices
        // show it (0 is View.VISIBLE), selected when isOnline is set.
        if (device.isReachable) {
            holder.selectedFlag.setVisibility(4);
        } else if (device.isOnline) {
            holder.selectedFlag.setVisibility(0);
            holder.selectedFlag.setSelected(true);
        } else {
            holder.selectedFlag.setVisibility(0);
            holder.selectedFlag.setSelected(false);
        }

        return convertView;
    }
}

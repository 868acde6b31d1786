/*
 * Caches a LAN device row's icon, serial, info and flag views. It is kept in the row's tag, so
 * recycled rows skip the view lookups.
 */
package com.elvoro.Intcomex.devicemanager;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView serial;
    TextView info;
    ImageView selectedFlag;
    final AddLANDeviceActivity activity;

    ViewHolder(AddLANDeviceActivity activity) {
        this.activity = activity;
    }
}

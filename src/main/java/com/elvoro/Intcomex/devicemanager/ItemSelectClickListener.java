/*
 * Toggles the selection flag of one LAN device row and mirrors the new state into that device's
 * isOnline field. The adapter reads that field when it redraws the row, so the choice survives
 * recycling.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {
    final DeviceListAdapter2 adapter;
    private final ViewHolder holder;
    private final DiscoveredDevice device;

    ItemSelectClickListener(DeviceListAdapter2 adapter, ViewHolder holder, DiscoveredDevice device) {
        this.adapter = adapter;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.selectedFlag.isSelected()) {
            this.holder.selectedFlag.setSelected(false);
            this.device.isOnline = false;
        } else {
            this.holder.selectedFlag.setSelected(true);
            this.device.isOnline = true;
        }

    }
}

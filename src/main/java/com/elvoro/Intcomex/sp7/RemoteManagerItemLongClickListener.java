/*
 * Forwards a long press on a device list row to SP7RemoteManagerActivity.onDeviceItemLongClick
 * with the row position.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;
import android.widget.AdapterView;

final class RemoteManagerItemLongClickListener implements AdapterView.OnItemLongClickListener {

    RemoteManagerItemLongClickListener(SP7RemoteManagerActivity remoteManager) {
        activity = remoteManager;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
    	SP7RemoteManagerActivity.onDeviceItemLongClick(activity, position);
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    final SP7RemoteManagerActivity activity;
}

/*
 * Forwards a tap on a device list row to SP7RemoteManagerActivity.onDeviceItemClick, passing only
 * the row position; the view and id are ignored.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;
import android.widget.AdapterView;

final class RemoteManagerItemClickListener implements AdapterView.OnItemClickListener {

    RemoteManagerItemClickListener(SP7RemoteManagerActivity remoteManager) {
        activity = remoteManager;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    	
    	SP7RemoteManagerActivity.onDeviceItemClick(activity, position);
    }

    final SP7RemoteManagerActivity activity;
}

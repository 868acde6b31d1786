/*
 * Runs when a device task completes: it rebuilds the activity's rows, notifies its adapter, then
 * calls finishRefresh on its channel list.
 */
package com.elvoro.Intcomex.channelmanager;

import com.elvoro.Intcomex.devicemanager.DeviceTaskCallback;

final class DataChangeListener implements DeviceTaskCallback {
    final BaseChannelActivity activity;

    DataChangeListener(BaseChannelActivity activity) {
        this.activity = activity;
    }

    /**
     * rebuildRows in LiveViewChannelActivity already notifies the adapter, so there the second
     * notify is repeated work.
     */
    @Override
    public final void onComplete() {
        activity.rebuildRows();
        activity.adapter.notifyDataSetChanged();
        activity.channelList.finishRefresh();
    }
}

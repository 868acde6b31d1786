/*
 * Adapts SimpleCallback to a BaseChannelActivity, so that each execute call asks that activity to
 * refresh its device list.
 */
package com.elvoro.Intcomex.channelmanager;

import com.elvoro.Intcomex.component.SimpleCallback;

final class ActivityRefreshListener implements SimpleCallback {
    final BaseChannelActivity activity;

    ActivityRefreshListener(BaseChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.refreshDevices();
    }
}

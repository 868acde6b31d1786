package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.control.PlayActionListener;

/**
 * Relays results to the activity with all arguments unchanged. Play results go to onPlayResult and
 * stop results to onPlayStopped.
 */
final class RealPlayStreamListener implements PlayActionListener {

    final RealPlayActivity activity;

    RealPlayStreamListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayResult(boolean success, int errorCode, PlayWindow window, DeviceBase deviceBase,
            Device device) {
        RealPlayActivity.onPlayResult(this.activity, success, errorCode, window, deviceBase, device);
    }

    @Override
    public final void onStopResult(boolean success, PlayWindow window, DeviceBase deviceBase, Device device) {
        RealPlayActivity.onPlayStopped(this.activity, success, window, deviceBase, device);
    }
}

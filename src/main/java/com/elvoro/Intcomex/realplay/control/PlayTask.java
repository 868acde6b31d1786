package com.elvoro.Intcomex.realplay.control;

import android.os.AsyncTask;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

/**
 * Background task that runs one LiveAction's playback start: kind 0 passes the params as a device
 * connection, kind 1 as a cloud device.
 */
final class PlayTask extends AsyncTask {
    final LiveAction owner;

    private PlayTask(LiveAction action) {
        super();
        owner = action;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    PlayTask(LiveAction action, byte marker) {
        this(action);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        switch (owner.params.kind) {
            case 0:
                owner.doPlayDevice((DeviceConnection) owner.params, (CameraChannel) owner.device);
                break;
            case 1:
                LiveAction liveAction = owner;
                liveAction.playCloudDevice((CloudDevice) owner.params);
                break;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Both kinds report completion through onTaskDone on the UI thread; any other kind gets no
        // callback.
        switch (owner.params.kind) {
            case 1:
            case 0:
                owner.onTaskDone();
                break;
        }
    }
}

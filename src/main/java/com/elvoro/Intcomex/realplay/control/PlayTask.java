package com.elvoro.Intcomex.realplay.control;

import android.os.AsyncTask;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

/**
 * Background task that runs one LiveAction's stop: device type 0 passes the params as a device
 * connection, type 1 as a cloud device.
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
        switch (owner.params.deviceType) {
            case 0:
                LiveAction.stopDevicePlayWhenReady(owner, (DeviceConnection) owner.params, (CameraChannel) owner.device);
                break;
            case 1:
                LiveAction liveAction = owner;
                LiveAction.stopCloudPlayWhenReady(liveAction, (CloudDevice) owner.params);
                break;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Both types report completion through finishStop on the UI thread; any other type gets no
        // callback.
        switch (owner.params.deviceType) {
            case 1:
            case 0:
                LiveAction.finishStop(owner);
                break;
        }
    }
}

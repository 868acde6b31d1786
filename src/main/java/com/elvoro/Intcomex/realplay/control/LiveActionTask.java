/*
 * Runs a LiveAction's start off the UI thread. doInBackground calls doPlayDevice for device type 0
 * or doPlay for type 1 and returns its boolean, and onPostExecute passes that boolean to
 * handlePlayResult on the UI thread.
 */
package com.elvoro.Intcomex.realplay.control;

import android.os.AsyncTask;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

final class LiveActionTask extends AsyncTask {
    final LiveAction action;

    private LiveActionTask(LiveAction action) {
        this.action = action;
    }

    LiveActionTask(LiveAction action, byte unused) {
        this(action);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        switch (action.params.deviceType) {
            case 0:
                return action.doPlayDevice((DeviceConnection) action.params, (CameraChannel) action.device);
            case 1:
                return action.doPlay((CloudDevice) action.params, (com.elvoro.Intcomex.devicemanager.model.CameraChannel) action.device);
            default:
                // Other device types return false, and onPostExecute skips handlePlayResult, so
                // callbackDone stays false for them.
                return false;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        switch (action.params.deviceType) {
            case 0:
            case 1:
                LiveAction.handlePlayResult(action, success, action.params, action.device);
                break;
        }
    }
}

/*
 * Background task that clears a device's alarm state. It looks the device up by id and, if the
 * alarm state is non-zero, asks the cloud server to modify the user device with code 2. On success
 * it turns the device's alarm host off and stores state 0. The Boolean outcome reaches the
 * callback on the UI thread, together with the id and name.
 */
package com.elvoro.Intcomex.devicemanager;

import android.os.AsyncTask;

import com.elvoro.Intcomex.cloudmessage.CloudServerManager;

public final class DeviceOperationTask extends AsyncTask {
    private String deviceName;
    private long deviceId;
    private OperationCallback callback;

    public DeviceOperationTask(long deviceId, String deviceName, OperationCallback callback) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        DeviceConnection device = DeviceManager.getInstance().findDeviceById(this.deviceId);
        Boolean result;
        if (device == null) {
            result = false;
        } else if (device.getAlarmState() == 0) {
            result = true;
        } else {
            boolean modified = CloudServerManager.getInstance().modifyUserDevice(device, 2);
            if (modified) {
                CloudServerManager.getInstance().setAlarmHost(device, false);
                device.setAlarmState(0);
                DeviceManager.getInstance().hasBusyDevice();
            }

            result = modified;
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object resultObject) {
        Boolean result = (Boolean) resultObject;
        if (this.callback != null) {
            this.callback.onResult(result, this.deviceId, this.deviceName);
        }

    }
}

/*
 * Deletes a device in the background. It reads the CloudDevice stored under device_item_key in the
 * map at the given list position, asks the manager to delete it, and posts the boolean result with
 * the same position to the activity's handler.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

import java.util.HashMap;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

final class SP7DeviceDeleteTask
		implements Runnable {
	private final AlertDialog dialog;
	final SP7RemoteManagerActivity activity;
	private final int position;

	SP7DeviceDeleteTask(SP7RemoteManagerActivity activity, int position,
			AlertDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The device is looked up on this background thread, so deviceList is read off the UI
		// thread.
		CloudDevice device = (CloudDevice) ((HashMap) this.activity.deviceList.get(position))
				.get("device_item_key");
		boolean success = Sp7Manager.getInstance().deleteDevice2(device);
		this.activity.handler.post(new SP7DeviceDeleteResultTask(this, dialog, success, position));
	}
}

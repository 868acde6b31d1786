/*
 * Confirms deletion of the device at a list position captured when the dialog was built. The click
 * hands that position to SP7RemoteManagerActivity.deleteDevice.
 */
package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;

final class SP7DeviceDeleteClickListener
		implements DialogInterface.OnClickListener {
	final SP7RemoteManagerActivity activity;
	private final int position;

	SP7DeviceDeleteClickListener(
			SP7RemoteManagerActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SP7RemoteManagerActivity.deleteDevice(activity, position);
	}
}

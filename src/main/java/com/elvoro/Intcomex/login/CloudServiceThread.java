/*
 * Background thread whose run calls modifyUserDevice(null, 3) on the CloudServerManager singleton,
 * keeping that call off the thread that starts it.
 */
package com.elvoro.Intcomex.login;

import com.elvoro.Intcomex.cloudmessage.CloudServerManager;

final class CloudServiceThread extends Thread {
	final LoadingActivity activity;

	CloudServiceThread(LoadingActivity loadingactivity) {
		super();
		activity = loadingactivity;
	}

	@Override
	public final void run() {
		CloudServerManager cm = CloudServerManager.getInstance();
		cm.modifyUserDevice(null, 3);
	}
}

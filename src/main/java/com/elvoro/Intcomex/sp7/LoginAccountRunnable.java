/*
 * Requests an SMS binding code for the activity's stored username and password, and keeps the
 * returned value in requestPending.
 */
package com.elvoro.Intcomex.sp7;

final class LoginAccountRunnable implements Runnable {
	final SP7LoginActivity activity;
	
	LoginAccountRunnable(SP7LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.requestPending = Sp7Manager.getInstance().requestBindSmsCode(activity.username, activity.password);
	}
}

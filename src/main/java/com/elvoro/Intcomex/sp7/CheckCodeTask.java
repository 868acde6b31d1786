/*
 * Submits a password reset with a verification code on a background thread. Back on the main
 * thread it closes the wait dialog in both cases, then on success logs in through startLogin and
 * otherwise shows the last error.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

public final class CheckCodeTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String userName;
	private String verifyCode;
	private String newPassword;

	protected CheckCodeTask(SP7BaseActivity activity, String userName,
			String verifyCode, String newPassword) {
		this.activity = activity;
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return Sp7Manager.getInstance().resetPassword2(userName, verifyCode,
				newPassword);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Unboxing a null result in the if below would throw a NullPointerException.
		Boolean success = (Boolean) result;
		activity.waitDialog.dismiss();
		// On success startLogin gets userName first and newPassword second.
		if (success) {
			SP7BaseActivity.startLogin(activity, userName, newPassword);
		} else {
			DialogUtils.showLastError(activity);
		}
	}
}

/*
 * Registers a user in the background by passing four strings to registUser2. On the main thread it
 * then closes the wait dialog and either calls startLogin or shows the last error.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

public final class SubmitCodeTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String userName;
	private String verifyCode;
	private String newPassword;
	private String confirmPassword;

	protected SubmitCodeTask(SP7BaseActivity activity, String userName,
			String verifyCode, String newPassword, String confirmPassword) {
		this.activity = activity;
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return Sp7Manager.getInstance().registUser2(userName, verifyCode,
				newPassword, confirmPassword);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Unboxing a null result in the if below would throw.
		Boolean success = (Boolean) result;
		activity.waitDialog.dismiss();
		if (success) {
			// startLogin receives this task's newPassword field first and its verifyCode field
			// second.
			SP7BaseActivity.startLogin(activity, newPassword, verifyCode);
		} else {
			DialogUtils.showLastError(activity);
		}
	}
}

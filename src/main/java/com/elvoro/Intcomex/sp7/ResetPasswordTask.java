/*
 * Requests a registration verification code on a background thread. On the main thread, success at
 * step 11 moves the flow to step 22 and starts the countdown.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

public final class ResetPasswordTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String accountName;
	private String verifyCode;
	private String newPassword;

	public ResetPasswordTask(SP7BaseActivity activity, String accountName,
			String verifyCode, String password) {
		this.activity = activity;
		this.accountName = accountName;
		this.verifyCode = verifyCode;
		this.newPassword = password;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// At step 22 the countdown is started again before the request, from the background
		// thread.
		if(activity.currentStep == 22){
			activity.startCountdown();
		}
		return Sp7Manager.getInstance().requestRegisterVerifyCode(accountName, verifyCode, newPassword);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean isSuccess = (Boolean) o;
		activity.waitDialog.dismiss();
		if (isSuccess) {
			// Success at any step other than 11 only closes the wait dialog.
			if (activity.currentStep == 11) {
				activity.verifyCodeSent = true;
				activity.smsVerifyEditText.setText("");
				activity.showStep(22);
				activity.startCountdown();
			}
		} else {
			// On failure the countdown is stopped, the last error is shown, and a new image code is
			// loaded.
			activity.countdownSeconds = 0;
			DialogUtils.showLastError(activity);
			activity.loadImageCode();
		}
	}
}

package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

/**
 * Requests the verify code and, on success in step 11, moves the flow to step 22.
 */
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
		if(activity.step == 22){
			activity.refreshStep();
		}
		return Sp7Manager.getInstance().requestRegisterVerifyCode(accountName, verifyCode, newPassword);
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean isSuccess = (Boolean) o;
		activity.progressDialog.dismiss();
		if (isSuccess) {
			// On success in any step other than 11 nothing changes besides closing the dialog.
			if (activity.step == 11) {
				activity.verified = true;
				activity.verifyCodeInput.setText("");
				activity.setStep(22);
				activity.refreshStep();
			}
		} else {
			// On failure the countdown is stopped, the last error is shown, and the flow goes back
			// one step.
			activity.countdownSeconds = 0;
			DialogUtils.showLastError(activity);
			activity.goBack();
		}
	}
}

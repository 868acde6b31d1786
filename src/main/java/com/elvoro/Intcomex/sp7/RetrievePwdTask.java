/*
 * Requests an SMS reset code in the background. A non-null response is kept on the activity and,
 * at step 1, moves the flow to step 2 and starts the countdown. A null response resets the
 * countdown, shows the last error and loads a new image code.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.elvoro.Intcomex.util.DialogUtils;

public final class RetrievePwdTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String userName;
	private String verifyCode;
	private String newPassword;

	public RetrievePwdTask(SP7BaseActivity activity, String userName,
			String verifyCode, String password) {
		this.activity = activity;
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.newPassword = password;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// At step 2 the countdown is restarted before the request, on the background thread.
		if(activity.currentStep == 2){
			activity.startCountdown();
		}
		return Sp7Manager.getInstance().requestResetSmsCode(userName, verifyCode, newPassword);
	}

	@Override
	protected final void onPostExecute(Object o) {
		RetrievePwdRespInfo result = (RetrievePwdRespInfo) o;
		activity.waitDialog.dismiss();
		if (result != null) {
			activity.retrievePwdInfo = result;
			if (activity.currentStep == 1) {
				activity.verifyCodeSent = true;
				activity.smsVerifyEditText.setText("");
				activity.showStep(2);
				activity.startCountdown();
			}
		} else {
			activity.countdownSeconds = 0;
			DialogUtils.showLastError(activity);
			activity.loadImageCode();
		}
	}
}

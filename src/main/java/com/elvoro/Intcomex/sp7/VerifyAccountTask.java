/*
 * Checks an SMS code for a user in the background. On success it moves the flow from step 2 to 3
 * or from step 22 to 4; on failure it shows the last error.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

public final class VerifyAccountTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String userName;
	private String verifyCode;

	public VerifyAccountTask(SP7BaseActivity activity, String userName, String verifyCode) {
		this.activity = activity;
		this.userName = userName;
		this.verifyCode = verifyCode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return Sp7Manager.getInstance().verifySmsCode2(userName, verifyCode);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		activity.waitDialog.dismiss();
		if (success) {
			// At any other step a success only closes the wait dialog.
			if (2 == activity.currentStep) {
				activity.showStep(3);
			} else if (22 == activity.currentStep) {
				activity.showStep(4);
			}
		} else {
			DialogUtils.showLastError(activity);
		}
	}
}

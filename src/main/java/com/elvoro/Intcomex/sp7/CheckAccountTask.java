/*
 * Checks a user name against the service on a background thread. On the main thread it then closes
 * the wait dialog, and either chains a SubmitCodeTask built from the activity's fields or shows
 * the last error.
 */
package com.elvoro.Intcomex.sp7;

import android.os.AsyncTask;

import com.elvoro.Intcomex.util.DialogUtils;

public final class CheckAccountTask extends AsyncTask {
	final SP7BaseActivity activity;
	private String userName;

	protected CheckAccountTask(SP7BaseActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return Sp7Manager.getInstance().verifyUserName2(userName);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		activity.waitDialog.dismiss();
		if (success) {
			// The arguments are read from the activity's fields, not from this task's own
			// userName.
			new SubmitCodeTask(activity, activity.userName,
					activity.password, activity.targetAccount,
					activity.securityCode)
					.execute(new Void[] { null, null, null });
		} else {
			DialogUtils.showLastError(activity);
		}
	}
}

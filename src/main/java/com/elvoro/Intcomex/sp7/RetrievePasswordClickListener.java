/*
 * Submit button for a new password. Once isValidPassword accepts the first field, a mismatch with
 * the confirmation shows a toast, and a match shows the wait dialog and runs CheckCodeTask.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class RetrievePasswordClickListener implements View.OnClickListener {
	final RetrievePasswordActivity activity;

	RetrievePasswordClickListener(RetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		String password = activity.newPasswordEditText.getText().toString();
		String confirmPassword = activity.confirmPasswordEditText.getText().toString();
		// When isValidPassword returns false, this method shows nothing and starts no task.
		if (activity.isValidPassword(password)) {
			if (!password.equals(confirmPassword)) {
				ToastUtil.makeCenteredToast(activity, R.string.kErrorApplicationPasswordNotMatch,
						Toast.LENGTH_LONG).show();
			} else {
				activity.waitDialog.show();
				// The confirmation is sent, and at this point it equals the first field.
				new CheckCodeTask(activity, activity.targetAccount,
						activity.securityCode, confirmPassword)
						.execute(new Void[] { null, null, null });
			}
		}
	}
}

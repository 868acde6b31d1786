/*
 * Validates the account form on submit. If the form passes, it shows the wait dialog and starts
 * CheckAccountTask for the user name.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class RegistrationSubmitClickListener
		implements android.view.View.OnClickListener {
	final FreeRegistrationActivity activity;

	RegistrationSubmitClickListener(FreeRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The keyboard is hidden first, whatever the outcome of the checks.
		activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.userName = activity.accountEditText.getText().toString().trim();
		// Unlike the user name, the password is not trimmed, and its rules live in the activity's
		// isValidPassword.
		activity.password = activity.passwordEditText.getText().toString();
		String confirmPassword = activity.confirmEditText.getText().toString();
		// A trimmed name shorter than 4 characters is rejected: "abc" fails and "abcd" passes.
		if (activity.userName.length() < 4) {
			ToastUtil.makeCenteredToast(activity, R.string.kSP7UserNameLengthLimit, 1).show();
		} else if (activity.isValidPassword(activity.password)) {
			if (!confirmPassword.equals(activity.password)) {
				ToastUtil.makeCenteredToast(activity, R.string.kErrorApplicationPasswordNotMatch, 1).show();
			} else {
				activity.waitDialog.show();
				new CheckAccountTask(activity, activity.userName).execute(new Void[]{null, null, null});
			}
		}
	}
}

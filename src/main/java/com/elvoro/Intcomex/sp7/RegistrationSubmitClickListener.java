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
		activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.userName = activity.userNameEdit.getText().toString().trim();
		// The password is not trimmed, so leading and trailing spaces count and must match the
		// confirmation exactly.
		activity.password = activity.passwordEdit.getText().toString();
		String confirmPassword = activity.confirmPasswordEdit.getText().toString();
		// Length is counted after trimming, so three characters are rejected.
		if (activity.userName.length() < 4) {
			ToastUtil.makeText(activity, R.string.kSP7UserNameLengthLimit, 1).show();
		} else if (activity.checkPassword(activity.password)) {
			if (!confirmPassword.equals(activity.password)) {
				ToastUtil.makeText(activity, R.string.kErrorApplicationPasswordNotMatch, 1).show();
			} else {
				activity.progressDialog.show();
				new RegisterUserTask(activity, activity.userName).execute(new Void[]{null, null, null});
			}
		}
	}
}

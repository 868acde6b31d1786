/*
 * Handles the next step of registration. It reads the trimmed account and validates it according
 * to the service region. If the checks pass, it shows the wait dialog and starts ResetPasswordTask
 * with the verify-code token, the account and the verify code.
 */
package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.TextUtils2;

final class RegistrationNextClickListener
		implements View.OnClickListener {
	final FreeRegistrationActivity activity;

	RegistrationNextClickListener(FreeRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.targetAccount = activity.verifyAccountEditText.getText().toString().trim();
		// Each failed check below shows a centered toast and returns, so the wait dialog and the
		// task start only when every check for the region passes.
		if (GlobalApplication.domesticRegion) {
			// domestic accounts register with a phone number
			if (TextUtils.isEmpty(activity.targetAccount)) {
				ToastUtil.makeCenteredToast(activity, R.string.kPhoneNumNotNull, 1).show();
				return;
			}
		} else {
			// overseas accounts register with an e-mail address and a verify code
			if (TextUtils.isEmpty(activity.targetAccount)) {
				ToastUtil.makeCenteredToast(activity, R.string.kEmailNotNull, 1).show();
				return;
			}
			// A non-empty address that fails TextUtils2.isEmail stops here, before the image
			// verify code is read.
			if (!TextUtils2.isEmail(activity.targetAccount)) {
				ToastUtil.makeCenteredToast(activity, R.string.kEmailInvalid, 1).show();
				return;
			}
			activity.verifyCode = activity.imageVerifyEditText.getText().toString().trim();
			if (TextUtils.isEmpty(activity.verifyCode)) {
				ToastUtil.makeCenteredToast(activity, R.string.kVerifyCodeNotNull, 1).show();
				return;
			}
		}
		// In the domestic branch verifyCode is not read in this method, so the task receives
		// whatever value the activity already holds.
		activity.waitDialog.show();
		new ResetPasswordTask(activity, activity.verifyCodeToken, activity.targetAccount, activity.verifyCode)
				.execute(new Void[]{null, null, null});
	}
}

/*
 * Starts password retrieval. In both regions the trimmed account must have at least 4 characters,
 * and each region shows its own message when it is too short. Overseas, the image verify code must
 * also be non-empty. When the checks pass, RetrievePwdTask runs behind the wait dialog.
 */
package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.GlobalApplication;

final class RetrievePasswordSubmitClickListener
		implements View.OnClickListener {
	final RetrievePasswordActivity activity;

	RetrievePasswordSubmitClickListener(RetrievePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.targetAccount = activity.verifyAccountEditText.getText().toString().trim();
		if (GlobalApplication.domesticRegion) {
			// Length is the only account check in this method: "abc" is rejected and "abcd"
			// passes.
			if (activity.targetAccount.length() < 4) {
				ToastUtil.makeCenteredToast(activity, R.string.kSP7UserNameAndPhoneNumLengthLimit, 1).show();
				return;
			}
		} else {
			if (activity.targetAccount.length() < 4) {
				ToastUtil.makeCenteredToast(activity, R.string.kSP7UserNameAndEmailLengthLimit, 1).show();
				return;
			}
			activity.verifyCode = activity.imageVerifyEditText.getText().toString().trim();
			if (TextUtils.isEmpty(activity.verifyCode)) {
				ToastUtil.makeCenteredToast(activity, R.string.kVerifyCodeNotNull, 1).show();
				return;
			}
		}
		// In the domestic region verifyCode is not refreshed in this method, so the task receives
		// the activity's existing value.
		activity.waitDialog.show();
		new RetrievePwdTask(activity, activity.targetAccount, activity.verifyCodeToken, activity.verifyCode)
				.execute(new Void[]{null, null, null});
	}
}

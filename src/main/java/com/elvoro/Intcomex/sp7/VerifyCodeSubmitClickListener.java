/*
 * Submits the SMS code on the registration screen. The trimmed code is stored in securityCode, and
 * an empty code gets a toast. Otherwise VerifyAccountTask runs with targetAccount behind the wait
 * dialog.
 */
package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class VerifyCodeSubmitClickListener
		implements View.OnClickListener {
	final FreeRegistrationActivity activity;

	VerifyCodeSubmitClickListener(FreeRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.securityCode = this.activity.smsVerifyEditText.getText().toString().trim();
		if (TextUtils.isEmpty(this.activity.securityCode)) {
			ToastUtil.makeCenteredToast(this.activity, R.string.kVerifyCodeNotNull, 1).show();
		} else {
			this.activity.waitDialog.show();
			// targetAccount holds the account stored by RegistrationNextClickListener, so this
			// step relies on that step having run first.
			new VerifyAccountTask(this.activity, this.activity.targetAccount, this.activity.securityCode)
					.execute(new Void[]{null, null, null});
		}
	}
}

package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class GetVerifyCodeClickListener implements View.OnClickListener {

	final SP7LoginActivity activity;

	GetVerifyCodeClickListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		// Until requestPending is true the click only shows the failure toast. After that, the trimmed
		// SMS code is required and is sent along with the stored verifyCode.
		if (this.activity.requestPending) {
			this.activity.smsCode = this.activity.smsVerifyEditText.getText().toString().trim();
			if (TextUtils.isEmpty(this.activity.smsCode)) {
				ToastUtil.makeCenteredToast(this.activity, R.string.kVerifyCodeNotNull, Toast.LENGTH_LONG).show();
			} else {
				this.activity.waitDialog.show();
				new LoginAsyncTask(this.activity, this.activity, this.activity.username, this.activity.password, this.activity.verifyCode,
			     this.activity.smsCode).execute(new Void[] { null, null, null });
			}
		} else {
			ToastUtil.makeCenteredToast(this.activity, R.string.kGetVerifyCodeFail, Toast.LENGTH_LONG).show();
		}
	}
}

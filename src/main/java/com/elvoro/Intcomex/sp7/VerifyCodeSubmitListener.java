package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class VerifyCodeSubmitListener implements View.OnClickListener {

	/**
	 * The activity that owns this listener.
	 */
	final SP7LoginActivity activity;

	VerifyCodeSubmitListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// The trimmed input is stored on the activity before the check, so an entry of only spaces
		// counts as empty.
		this.activity.verifyCode = this.activity.imageVerifyEditText.getText()
		                                      .toString().trim();
		if (TextUtils.isEmpty(this.activity.verifyCode)) {
		    ToastUtil.makeCenteredToast(this.activity,
		                                                          R.string.kVerifyCodeNotNull,
		                                                          Toast.LENGTH_LONG)
		                                                .show();
		}
		else {
			// In modes other than 0, LoginAsyncTask.onLoginResult dismisses this dialog. The task
			// gets the activity as both owner and context, with the current username, password,
			// verifyCode and smsCode.
			this.activity.waitDialog.show();
			new LoginAsyncTask(this.activity, this.activity,
			                                     this.activity.username,
			                                     this.activity.password,
			                                     this.activity.verifyCode,
			                                     this.activity.smsCode)
			                                     .execute(new Void[]{
			                                          null, null, null});
		}
	}
}

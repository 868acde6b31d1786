/*
 * Handles the login button. It hides the keyboard and copies both fields into the activity. Bad
 * input gets a region-specific or password toast; otherwise it shows the wait layout and starts a
 * LoginAsyncTask.
 */
package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.GlobalApplication;

final class LoginClickListener implements View.OnClickListener {
	final SP7LoginActivity activity;

	LoginClickListener(SP7LoginActivity activity) {
		this.activity = activity;
	}

	// Validates the username and password, then starts logging in.
	@Override
	public final void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				v.getWindowToken(), 0);
		// Only the username is trimmed; the password is kept exactly as typed, spaces included.
		activity.username = activity.usernameEditText.getText().toString().trim();
		activity.password = activity.passwordEditText.getText().toString();
		// 添加非空信息验证
		if (activity.username.length() < 4) {
			if (GlobalApplication.domesticRegion) { // 电话号码
				ToastUtil.makeCenteredToast(activity,
						R.string.kSP7UserNameAndPhoneNumLengthLimit,
						Toast.LENGTH_LONG).show();
			} else { // 邮箱地址
				ToastUtil.makeCenteredToast(activity,
						R.string.kSP7UserNameAndEmailLengthLimit,
						Toast.LENGTH_LONG).show();
			}
		} else if (TextUtils.isEmpty(activity.password)) {
			ToastUtil.makeCenteredToast(activity,
					R.string.kErrorDevicePasswordNull, Toast.LENGTH_LONG)
					.show();
		} else {
			activity.loginWaitLayout.setVisibility(View.VISIBLE);
			// The same activity fills both of the first two parameters, and the last two arguments
			// are empty strings.
			new LoginAsyncTask(activity, activity, activity.username,
					activity.password, "", "").execute(new Void[] { null, null,
					null });
		}
	}
}

/*
 * Dialog button handler for the device verify code. It stores the trimmed input in the activity's
 * verifyCode. It then shows the verify-code error prompt when the code is empty, or starts the add
 * through AddSP7DeviceActivity.startDeviceAddTask.
 */
package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.elvoro.Intcomex.R;

final class VerifyCodeClickListener
		implements DialogInterface.OnClickListener {
	final AddSP7DeviceActivity activity;

	VerifyCodeClickListener(AddSP7DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.verifyCode = activity.verifyCodeInput.getText().toString().trim();
		// Input made only of spaces trims to empty and takes the error path.
		if (TextUtils.isEmpty(activity.verifyCode)) {
			String message = activity.getString(R.string.kVerifyCodeError);
			AddSP7DeviceActivity.getPromptDialog(activity, message).show();
		} else {
			AddSP7DeviceActivity.startDeviceAddTask(activity);
		}
	}
}

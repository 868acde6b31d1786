package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;

/**
 * Dialog button handler that empties the verify-code input and shows the verify-code dialog again,
 * so the code can be re-entered from a blank field.
 */
final class ClearVerifyCodeClickListener
		implements DialogInterface.OnClickListener {
	final AddSP7DeviceActivity activity;

	ClearVerifyCodeClickListener(AddSP7DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.verifyCodeInput.setText("");
		activity.verifyCodeDialog.show();
	}
}

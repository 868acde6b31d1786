/*
 * Turns what-1 messages from the countdown into the state of verifyAccountNextButton. While the
 * count is positive the button is disabled and gray and shows the seconds left; otherwise it is
 * enabled and black.
 */
package com.elvoro.Intcomex.sp7;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elvoro.Intcomex.R;

public final class VerifyCodeHandler extends Handler {
	final SP7BaseActivity activity;

	protected VerifyCodeHandler(SP7BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		switch (msg.what) {
		case 1:
			String btnText = activity.getResources().getString(
					R.string.kGetVerifyCode);
			if (activity.countdownSeconds > 0) {
				activity.verifyAccountNextButton.setTextColor(Color.GRAY);
				activity.verifyAccountNextButton.setEnabled(false);
				// E.g. with 5 seconds left the label becomes the get-verify-code text followed by
				// "(5)".
				btnText = btnText + "(" + activity.countdownSeconds + ")";
				activity.verifyAccountNextButton.setText(btnText);
			} else {
				activity.verifyAccountNextButton.setTextColor(Color.BLACK);
				activity.verifyAccountNextButton.setEnabled(true);
				activity.verifyAccountNextButton.setText(btnText);
			}
		}
	}
}

/*
 * Updates SP7LoginActivity on its handler thread. what 1 swaps the image-code progress for a
 * placeholder, CountdownTask sends what 2, and StatusPollTask sends what 3 to check login state.
 * Other codes are ignored.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

public final class LoginResultHandler extends Handler {
	
	/**
	 * The activity that owns this handler.
	 */
	final SP7LoginActivity activity;

	public LoginResultHandler(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				// 8 is View.GONE and 0 is View.VISIBLE.
				this.activity.imageVerifyProgress.setVisibility(8);
				this.activity.imageVerifyImage.setVisibility(0);
				this.activity.imageVerifyImage.setImageDrawable(this.activity.placeholderDrawable);
				break;
			case 2:
				String getAgainString = this.activity.getResources().getString(R.string.kGetVerifyCodeAgain);
				// With 5 seconds left, the timer reads the kGetVerifyCodeAgain text plus "(5)" and
				// stays grey and disabled. At 0 it gets its normal color back, drops the count and
				// can be clicked again.
				if (this.activity.countdownSeconds > 0) {
					this.activity.smsVerifyTimer.setTextColor(Color.GRAY);
					this.activity.smsVerifyTimer.setEnabled(false);
					this.activity.smsVerifyTimer.setText(new StringBuilder(String.valueOf(getAgainString)).append("(").append(this.activity.countdownSeconds).append(")").toString());
					break;
				}
				this.activity.smsVerifyTimer.setTextColor(this.activity.getResources().getColor(R.color.free_registration_text_color));
				this.activity.smsVerifyTimer.setEnabled(true);
				this.activity.smsVerifyTimer.setText(getAgainString);
				break;
			case 3:
				// States 1 and -1 hide loading. Only with foreground does 1 open
				// SP7RemoteManagerActivity and finish, and -1 toast lastErrorCode and reset it to
				// -1. Any other state keeps the progress layout visible.
				if (1 == Sp7Manager.getInstance().state) {
					this.activity.disallowVerify();
					this.activity.loginWaitLayout.setVisibility(View.GONE);
					// This rewrites the state value that was just read.
					Sp7Manager.getInstance().setState(1);
					if (this.activity.foreground) {
						Intent intent = new Intent();
						intent.setClass(this.activity, SP7RemoteManagerActivity.class);
						this.activity.launchActivity(intent, false);
						this.activity.finish();
						break;
					}
				} else if (-1 == Sp7Manager.getInstance().state) {
					this.activity.disallowVerify();
					this.activity.loginWaitLayout.setVisibility(View.GONE);
					Sp7Manager.getInstance().setState(-1);
					if (this.activity.foreground) {
						// The message is looked up from lastErrorCode before the code is reset to
						// -1.
						ToastUtil.makeCenteredToast(this.activity, ErrorMessages.getInstance().getErrorMessage(Sp7Manager.getInstance().lastErrorCode), Toast.LENGTH_LONG).show();
						Sp7Manager.getInstance().lastErrorCode = -1;
						break;
					}
				} else {
					// Any other state, for example 0, keeps the wait layout shown while polling
					// goes on.
					this.activity.loginWaitLayout.setVisibility(View.VISIBLE);
					break;
				}
				break;
			default:
				break;
		}
	}
}

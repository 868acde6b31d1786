/*
 * Handles the outcome of a login whose user, pin and two codes are passed to LoginTask.
 * onLoginResult hides the waiting UI and records success (1) or failure (-1) in Sp7Manager. On
 * success it also saves the account and the auto-login choice.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvoro.Intcomex.global.LocalConfig;

public final class LoginAsyncTask extends LoginTask {
	
	final SP7LoginActivity activity;
	private Context context2;
	
	public LoginAsyncTask(SP7LoginActivity loginActivity, Context context, String login, String pin, String appKey, String secret) {
        super(context, login, pin, appKey, secret);
        this.activity = loginActivity;
		// The context is later cast to SP7LoginActivity so it can be finished, so callers must
		// pass that activity here.
		this.context2 = context;
    }

	@Override
	protected final void onLoginResult(Boolean result) {
		// Mode 0 waits in the inline loginWaitLayout (8 is View.GONE); other modes use the
		// waitDialog.
		if (SP7LoginActivity.mode == 0) {
		    this.activity.loginWaitLayout.setVisibility(8);
		} else {
			this.activity.waitDialog.dismiss();
		}
		Log.i("LoadAsyncTask", "LoadAsyncTask   result: " + result);
		// The account and auto-login choice are saved only on success. foreground decides
		// whether to move on or to show the failure.
		if (result) {
			LocalConfig.getInstance().setSp7AutoLogin(this.activity.rememberPassword);
			LocalConfig.getInstance().saveSp7Account(this.activity.username, this.activity.password);
			// LoginResultHandler reads this state when it handles what 3.
			Sp7Manager.getInstance().setState(1);
			if (this.activity.foreground) {
				Intent intent = new Intent();
				intent.setClass(this.context2, SP7RemoteManagerActivity.class);
				this.activity.launchActivity(intent, false);
				((SP7LoginActivity)this.context2).finish();
			}
		} else {
			Sp7Manager.getInstance().setState(-1);
			if (this.activity.foreground) {
				this.activity.showLoginError();
			}
		}
    }
}

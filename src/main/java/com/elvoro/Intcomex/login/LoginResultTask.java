/*
 * LoginTask subclass that turns the login outcome into an Sp7Manager state: 1 on success, -1 on
 * failure. StartupTask polls for state 1 while waiting on auto-login.
 */
package com.elvoro.Intcomex.login;

import android.content.Context;

import com.elvoro.Intcomex.sp7.LoginTask;
import com.elvoro.Intcomex.sp7.Sp7Manager;

public final class LoginResultTask extends LoginTask {
	final LoadingActivity activity;

	public LoginResultTask(LoadingActivity loadingactivity, Context ctx, String userName, String password, String company, String userId

	) {
		super(ctx, userName, password, company, userId);
		activity = loadingactivity;
	}

	@Override
	protected final void onLoginResult(Boolean success) {
		if (success.booleanValue())
			Sp7Manager.getInstance().setState(1);
		else
			Sp7Manager.getInstance().setState(-1);
	}
}

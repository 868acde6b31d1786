/*
 * Logs in to the cloud service off the UI thread and hands the result to onLoginResult.
 * doInBackground resets the manager state, builds a LoginInfo from the stored credentials and
 * calls login2. Channel names are refreshed only after a successful login. onPostExecute passes
 * the boolean to onLoginResult, which subclasses can override; the base version does nothing.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Context;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;

public class LoginTask extends AsyncTask {
	private Context context;
	private String userName;
	private String password;
	private String appId;
	private String appSecret;

	public LoginTask(Context context, String userName,
			String password, String appId, String appSecret) {
		this.context = context;
		this.userName = userName;
		this.password = password;
		this.appId = appId;
		this.appSecret = appSecret;
	}

	protected void onLoginResult(Boolean success) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		Sp7Manager.getInstance().setState(0);
		LoginInfo info = new LoginInfo(this.context, this.userName,
				this.password, this.appId, this.appSecret);
		boolean flag = Sp7Manager.getInstance().login2(info);
		if (flag) {
			ChannelGroupManager.getInstance().refreshChannelNames();
		}
		// The primitive result is boxed to Boolean, and onPostExecute casts it back.
		return flag;
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((Boolean) result);
	}
}

/*
 * Main-thread runnable that ServerRegisterTask posts after push registration fails; it shows a
 * short centered toast using the application context.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.GlobalApplication;

/**
 * 
 * 显示推送服务器注册错误.
 * 
 */
final class ShowRegErrorRunnable implements Runnable {
	final ServerRegisterTask task;

	ShowRegErrorRunnable(final ServerRegisterTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		ToastUtil.makeCenteredToast(GlobalApplication.getInstance(), R.string.kErrorNotificationPushServerRegToken,
		        Toast.LENGTH_SHORT).show();
	}

}

package com.elvoro.Intcomex.sp7;

import android.os.Message;

import com.hikvision.shipin7sdk.Shipin7NetSDK;

final class LoginImageCodeRunnable implements Runnable {
	final SP7LoginActivity activity;
	
	LoginImageCodeRunnable(SP7LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Fetches the captcha image and notifies the handler.
		Sp7Manager.getInstance();
		// Unlike ImageCodeTask, the username serves as the image-code id here.
		activity.placeholderDrawable = Shipin7NetSDK.getInstace().getImageCode(activity.username);
        Message m = new Message();
        // The message goes out only after placeholderDrawable is set. If there is no handler, the image is
        // stored but nobody is notified.
        m.what = 1;
        if (activity.handler != null){
        	activity.handler.sendMessage(m);
        }
	}
}

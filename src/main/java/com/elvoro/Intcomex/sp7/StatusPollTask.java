package com.elvoro.Intcomex.sp7;

import android.os.Message;

final class StatusPollTask implements Runnable {
	

	/**
	 * The activity that owns this runnable.
	 */
	final SP7LoginActivity activity;

	StatusPollTask(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Posts what 3 every 500 ms while verifyAllowed stays true; an interrupt is only logged and the
		// loop continues.
		while (activity.verifyAllowed) {
			Message message = new Message();
			message.what = 3;

			if (activity.handler != null) {
				activity.handler.sendMessage(message);
			}

			try {
				Thread.sleep(500L);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

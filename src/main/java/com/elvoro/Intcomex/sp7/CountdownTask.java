/*
 * Counts activity.countdownSeconds down on a background thread, sending message what 2 to the
 * activity's handler once per second.
 */
package com.elvoro.Intcomex.sp7;

import android.os.Message;

final class CountdownTask implements Runnable {

	/**
	 * The activity that owns this runnable.
	 */
	final SP7LoginActivity activity;

	CountdownTask(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		while (this.activity.countdownSeconds >= 0) {
			Message message = new Message();
			message.what = 2;
			if (this.activity.handler != null) {
				this.activity.handler.sendMessage(message);
			}
			// Starting from 3, messages go out at 3, 2, 1 and 0. The last one is sent without a
			// sleep, and the field then drops to -1, ending the loop.
			if (this.activity.countdownSeconds != 0) {
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
		}
	}
}

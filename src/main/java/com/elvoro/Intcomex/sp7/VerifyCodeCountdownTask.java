/*
 * Counts activity.countdownSeconds down once a second on its own thread, messaging the handler
 * each tick while the step is 1 or 11.
 */
package com.elvoro.Intcomex.sp7;

import android.os.Message;

final class VerifyCodeCountdownTask implements Runnable {
	final SP7BaseActivity activity;

	VerifyCodeCountdownTask(SP7BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// E.g. from 3 it ticks 3, 2, 1 and 0 with three sleeps and stops at -1; setting the field
		// to 0 from elsewhere ends it early.
		while (activity.countdownSeconds >= 0) {
			if (activity.currentStep == 1 || activity.currentStep == 11) {
				Message m = new Message();
				m.what = 1;
				if (activity.handler != null) {
					activity.handler.sendMessage(m);
				}
			}

			if (activity.countdownSeconds != 0) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			activity.countdownSeconds -= 1;
		}
	}
}

/*
 * Posted by postAutoResult after a successful start (action 0); it selects the auto button and
 * sets autoActive.
 */
package com.elvoro.Intcomex.realplay.ptz;

final class AutoOnTask implements Runnable {
	final PtzManager ptzManager;

	AutoOnTask(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void run() {
		this.ptzManager.setAutoButtonSelected(true);
		this.ptzManager.setAutoActive(true);
	}
}

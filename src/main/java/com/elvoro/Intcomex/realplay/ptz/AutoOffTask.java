/*
 * Posted by postAutoResult after a successful command with any action other than 0; it deselects
 * the auto button and clears autoActive.
 */
package com.elvoro.Intcomex.realplay.ptz;

final class AutoOffTask implements Runnable {
	final PtzManager ptzManager;

	AutoOffTask(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void run() {
		this.ptzManager.setAutoButtonSelected(false);
		this.ptzManager.setAutoActive(false);
	}
}

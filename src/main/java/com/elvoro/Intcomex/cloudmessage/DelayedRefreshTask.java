/*
 * Posted by addMessage to run a coalesced refresh, then clears refreshPending so the next burst
 * can schedule another.
 */
package com.elvoro.Intcomex.cloudmessage;

final class DelayedRefreshTask implements Runnable {
	final CloudMessageManager manager;

	DelayedRefreshTask(CloudMessageManager cloudMessageManager) {
		this.manager = cloudMessageManager;
	}
	@Override
	public final void run() {
		this.manager.refresh();
		this.manager.refreshPending = false;
	}
}

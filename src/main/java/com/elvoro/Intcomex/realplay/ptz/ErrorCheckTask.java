/*
 * Calls the player's ptzPreset with the stored command and channel, but only for commands 39 and
 * 8. Any other command makes run return without touching the device. A failed call is reported as
 * an error toast with the player's error code.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

final class ErrorCheckTask implements Runnable {
	final PtzManager owner;
	private int mICommand;
	private int mIChannel;
	private PlayWindow mDevice;

	public ErrorCheckTask(PtzManager ptzManager, int command, int channel, PlayWindow playWindow) {
		owner = ptzManager;
		mICommand = command;
		mIChannel = channel;
		mDevice = playWindow;
	}

	public final void run() {
		if( 39 != mICommand && 8 != mICommand){
			return;
		}

		if (mDevice.getPlayer().ptzPreset(mICommand, mIChannel)) {
			return;
		} else {
			int errorCode = mDevice.getPlayer().getErrorCode();
			PtzManager.postErrorToast(owner, errorCode);
			return;
		}

	}
}

package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

final class ConnectCheckTask implements Runnable {
	final PtzManager owner;
	private PlayWindow mDevice;
	private int mICommand;
	private int mICommandMode;
	private int mIChannel;

	public ConnectCheckTask(PtzManager ptzManager, PlayWindow playWindow, int command,
			int commandMode, int channel) {
		owner = ptzManager;
		mDevice = playWindow;
		mICommand = command;
		mICommandMode = commandMode;
		mIChannel = channel;
		ptzManager.lastCommand = mICommandMode;
		ptzManager.lastCommandMode = mICommand;
	}

	/**
	 * Command and mode are converted to strings before going to the player.
	 */
	public final void run() {
		boolean success = mDevice.getPlayer().ptzControl(
				PtzManager.INT_TO_STRING_COMMAND(mICommand),
				PtzManager.INT_TO_STRING(mICommandMode), mIChannel);
		// Only a successful command 16 raises the move event; its last argument is the command,
		// not the mode.
		if (16 == mICommand && success) {
			PtzManager.sendPtzMoveControlWithEvent(owner, success, mICommand);
		}
		if (!success) {
			mDevice.getPlayer().getErrorCode();
		}

	}
}

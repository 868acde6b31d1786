/*
 * Runs one PTZ control call on a play window's player, passing the action and command names that
 * PtzManager looks up plus a channel. The constructor writes the manager's lastCommand and
 * lastCommandMode fields when the task is built, before it is run. In run, a failed call becomes
 * an error toast carrying the player's error code, and a successful call in command mode 16 is
 * posted as an auto result.
 */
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

	public final void run() {
		boolean success = mDevice.getPlayer().ptzControl(
				PtzManager.getActionName(mICommand),
				PtzManager.getCommandName(mICommandMode), mIChannel);
		// Only a successful auto command (16) raises the move event; its last argument is the
		// START or STOP action.
		if (16 == mICommandMode && success) {
			PtzManager.postAutoResult(owner, success, mICommand);
		}
		// A failure is reported for every command mode, apart from the auto-result branch above,
		// so a failed mode-16 call only toasts.
		if (!success) {
			PtzManager.postErrorToast(owner, mDevice.getPlayer().getErrorCode());
		}

	}
}

/*
 * Runs a speed-controlled PTZ call with the command, mode and speed captured at construction,
 * which are also stored as the manager's last command and mode at that moment. An error is toasted
 * only when mode 0 fails, and an auto result is posted only for a successful command 29.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class PlayResultTask implements Runnable {
	final PtzManager owner;
	private int mICommand;
	private int mICommandMode;
	private int mISpeed;
	private PlayWindow mDevice;

	public PlayResultTask(PtzManager ptzManager, int command, int commandMode, int speed,
			PlayWindow playWindow) {
		owner = ptzManager;
		mICommand = command;
		mICommandMode = commandMode;
		mISpeed = speed;
		mDevice = playWindow;
		ptzManager.lastCommand = mICommand;
		ptzManager.lastCommandMode = mICommandMode;
	}

	public final void run() {
		boolean success = mDevice.getPlayer().ptzControlWithSpeed(mICommand,
				mICommandMode, mISpeed);
		if (0 == mICommandMode && !success) {
			// This code comes from the SDK's global last error through HCNetSDK, not from the
			// player's getErrorCode as in the other tasks.
			int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
			PtzManager.postErrorToast(owner, errorCode);
		}
		if (29 != mICommand || !success) {
			return;
		}
		// success is always true here, and the mode is passed as the result's action.
		PtzManager.postAutoResult(owner, success, mICommandMode);
	}

}

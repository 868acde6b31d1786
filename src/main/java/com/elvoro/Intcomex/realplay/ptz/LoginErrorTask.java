/*
 * Sends a START preset-control request, using the command's name, for commands 17, 18 and 19 only,
 * and returns at once for any other value. A failure posts an error toast with the player's error
 * code, and success raises no event.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

final class LoginErrorTask implements Runnable {
	final PtzManager owner;
	private int mICommand;
	private int mIChannel;
	private PlayWindow mDevice;

	public LoginErrorTask(PtzManager ptzManager, int command, int channel,
			PlayWindow playWindow) {
		owner = ptzManager;
		mICommand = command;
		mIChannel = channel;
		mDevice = playWindow;
	}

	public final void run() {
		// The name is looked up before the filter, so it is also computed for commands that are
		// then ignored.
		String commandString = PtzManager.getCommandName(mICommand);
	
		if ((17 != mICommand && 19 != mICommand && 18 != mICommand) ) return;  else {
				  boolean success = mDevice.getPlayer().ptzPresetControl("START", commandString,
				  mIChannel);
				  
				  if (success) {
					  return; 
				  } else {
					  int errorCode = mDevice.getPlayer().getErrorCode();
					  PtzManager.postErrorToast(owner, errorCode);
                }

		}
	}
}

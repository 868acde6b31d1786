package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

public  final class ConnectTask implements Runnable {
	
	final PtzManager owner;
	
	public ConnectTask(PtzManager ptzManager, int channel, PlayWindow playWindow, boolean isPreview ) {
		owner = ptzManager;
		mIChannel = -1;
		mIStreamType = -1;
		mLCommand = -1;
		mIsPreview = false;
		
		// Every constructed task must run exactly once, because run() is the only place the count
		// goes back down.
		PtzManager.connectTaskCount = PtzManager.connectTaskCount + 1;
		
		mIChannel = channel;
		mIStreamType = 1;
		mLCommand = 4;
		mDevice = playWindow;
		mIsPreview = isPreview;
	}
	private int mIChannel;
	private int mIStreamType;
	private int mLCommand;
	private PlayWindow mDevice;
	private boolean mIsPreview;

	/**
	 * The task that finds the counter at 1 is the one built last, so only the newest queued
	 * connect sends; older ones just decrement and exit.
	 */
	public final void run() {
		// Only the last queued task sends the command
		if(PtzManager.connectTaskCount != 1){
			PtzManager.connectTaskCount = PtzManager.connectTaskCount - 1;
			return;
		}
		PtzManager.connectTaskCount = PtzManager.connectTaskCount - 1;
		if (mIsPreview) {
			owner.sendMoveCommand(mIChannel, mIStreamType, mLCommand, mDevice);
		} else {
			owner.sendAuxCommand(mIChannel, mIStreamType, mLCommand, mDevice);
		}
	}
}

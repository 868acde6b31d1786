package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

public  final class ConnectTaskWithStream implements Runnable {
	
	final PtzManager owner;
	public ConnectTaskWithStream(PtzManager ptzManager, int channel, int streamType, PlayWindow playWindow, boolean isPreview ) {
		
		owner = ptzManager;
		mIChannel = -1;
		mIStreamType = -1;
		mLCommand = -1;
		mIsPreview = false;
		
		PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount + 1;
		
		mIChannel = channel;
		// The stream type comes from the caller here instead of being fixed at 1.
		mIStreamType = streamType;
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
	 * Same last-task-wins rule as ConnectTask, but with its own counter, so the two task kinds
	 * never suppress each other.
	 */
	public final void run() {
		// Only the last queued task sends the command
		if(PtzManager.connectWithStreamCount != 1){
			PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount - 1;
			return;
		}
		PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount - 1;
		if (mIsPreview) {
			owner.sendMoveCommand(mIChannel, mIStreamType, mLCommand, mDevice);
		} else {
			owner.sendAuxCommand(mIChannel, mIStreamType, mLCommand, mDevice);
		}
	}
}

/*
 * Forwards a PTZ move or aux command with a caller-given duration to PtzManager, keeping only the
 * last task of a burst. The constructor raises the static connectWithStreamCount and run lowers
 * it, sending only when it finds the count at 1. This counter is separate from connectTaskCount,
 * so tasks of the two classes never suppress each other.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

public  final class ConnectTaskWithStream implements Runnable {
	
	final PtzManager owner;
	public ConnectTaskWithStream(PtzManager ptzManager, int command, int duration, PlayWindow playWindow, boolean moveCommand ) {
		
		owner = ptzManager;
		this.command = -1;
		this.duration = -1;
		this.newX = -1;
		this.moveCommand = false;
		
		PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount + 1;
		
		this.command = command;
		// The duration comes from the caller here instead of being fixed at 1 (a stop).
		this.duration = duration;
		newX = 4;
		this.playWindow = playWindow;
		this.moveCommand = moveCommand;
	}
	private int command;
	private int duration;
	private int newX;
	private PlayWindow playWindow;
	private boolean moveCommand;

	public final void run() {
		// Only the last queued task sends the command
		if(PtzManager.connectWithStreamCount != 1){
			PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount - 1;
			return;
		}
		PtzManager.connectWithStreamCount = PtzManager.connectWithStreamCount - 1;
		if (moveCommand) {
			owner.sendMoveCommand(command, duration, newX, playWindow);
		} else {
			owner.sendAuxCommand(command, duration, newX, playWindow);
		}
	}
}

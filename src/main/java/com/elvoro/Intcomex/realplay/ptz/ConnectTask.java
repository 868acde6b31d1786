/*
 * Coalesces bursts of PTZ commands so only one reaches the manager. Each task raises the static
 * PtzManager.connectTaskCount when built and lowers it when run. Only the run that finds the count
 * at 1 forwards its command, as a move or aux command, with duration 1 and the value 4.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.realplay.PlayWindow;

public  final class ConnectTask implements Runnable {
	
	final PtzManager owner;
	
	public ConnectTask(PtzManager ptzManager, int command, PlayWindow playWindow, boolean moveCommand ) {
		owner = ptzManager;
		this.command = -1;
		this.duration = -1;
		this.newX = -1;
		this.moveCommand = false;
		
		// The count has to rise here, at construction and before the task is queued, so that
		// earlier queued runs see a value above 1 and skip.
		PtzManager.connectTaskCount = PtzManager.connectTaskCount + 1;
		
		this.command = command;
		duration = 1;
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
		if(PtzManager.connectTaskCount != 1){
			PtzManager.connectTaskCount = PtzManager.connectTaskCount - 1;
			return;
		}
		PtzManager.connectTaskCount = PtzManager.connectTaskCount - 1;
		if (moveCommand) {
			owner.sendMoveCommand(command, duration, newX, playWindow);
		} else {
			owner.sendAuxCommand(command, duration, newX, playWindow);
		}
	}
}

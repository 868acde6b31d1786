/*
 * Turns arrow presses on the play window's PTZ pop frame into PTZ commands. Device type 1 uses the
 * move path and every other type uses the aux path. Each path first stops auto mode if it is
 * running. It then remaps the eight arrow indices to that path's codes and either sends the
 * command now or schedules it one second later.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.component.OnValuesChangedListener;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class ArrowActionListener implements OnValuesChangedListener {
	final PtzManager ptzManager;

	ArrowActionListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void onValuesChanged(int direction, int action, boolean dir) {
		PlayWindow playWindow = this.ptzManager.session;
		// Device type 1 selects move codes 0–7; any other type selects aux codes 21–28.
		if (playWindow.getPlayDevice().deviceType == 1) {
			if (this.ptzManager.isAutoActive())
				this.ptzManager.sendMoveCommand(16, 1, 4, playWindow);
			// Example: arrow 0 becomes move code 3, which getCommandName calls RIGHT, and
			// sendMoveCommand maps 3 back to 0 for the animation, so each arrow animates under its
			// own index. Indices outside 0–7 become -1 and are still sent.
			switch (direction) {
			case 0:
				direction = 3;
				break;
			case 1:
				direction = 7;
				break;
			case 2:
				direction = 1;
				break;
			case 3:
				direction = 5;
				break;
			case 4:
				direction = 2;
				break;
			case 5:
				direction = 4;
				break;
			case 6:
				direction = 0;
				break;
			case 7:
				direction = 6;
				break;
			default:
				direction = -1;
			}
			// A true flag defers the send by 1000 ms on the main handler instead of queuing it
			// now.
			if (dir)
				this.ptzManager.postDelayedMoveCommand(direction, action, playWindow);
			else
				this.ptzManager.sendMoveCommand(direction, action, 4, playWindow);
		} else {
			if (this.ptzManager.isAutoActive()) {
				this.ptzManager.sendAuxCommand(29, 1, 4, playWindow);
			}
			// Arrow 0 becomes aux code 24, which sendAuxCommand maps back to animation index 0.
			switch (direction) {
			case 0:
				direction = 24;
				break;
			case 1:
				direction = 28;
				break;
			case 2:
				direction = 22;
				break;
			case 3:
				direction = 27;
				break;
			case 4:
				direction = 23;
				break;
			case 5:
				direction = 25;
				break;
			case 6:
				direction = 21;
				break;
			case 7:
				direction = 26;
				break;
			default:
				direction = -1;
			}
			if (dir)
				this.ptzManager.postDelayedAuxCommand(direction, action, playWindow);
			else
				this.ptzManager.sendAuxCommand(direction, action, 4, playWindow);
		}
	}
}

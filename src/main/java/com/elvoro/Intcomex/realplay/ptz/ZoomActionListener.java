/*
 * Handles the zoom toggle on the play window's PTZ pop frame. It stops auto mode if it is running
 * and sends a zoom start right away. Through PtzManager's delayed helpers, it also schedules a
 * follow-up task with the same code one second later.
 */
package com.elvoro.Intcomex.realplay.ptz;

import com.elvoro.Intcomex.component.OnToggleListener;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class ZoomActionListener implements OnToggleListener {
	final PtzManager ptzManager;

	ZoomActionListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void onToggle(boolean zoomIn) {
		PlayWindow playWindow = this.ptzManager.session;
		int direction;
		if (playWindow.getPlayDevice().deviceType == 1) {
			if (this.ptzManager.isAutoActive())
				this.ptzManager.sendMoveCommand(16, 1, 4, playWindow);
			// zoomIn picks move code 8 (ZOOMIN), otherwise 9 (ZOOMOUT); sendMoveCommand updates
			// the add/sub arrows for both.
			if (zoomIn) {
				direction = 8;
				this.ptzManager.sendMoveCommand(direction, 0, 4, playWindow);
			} else {
				direction = 9;
				this.ptzManager.sendMoveCommand(direction, 0, 4, playWindow);
			}

			this.ptzManager.postDelayedMoveStop(direction, playWindow);
		} else {
			if (this.ptzManager.isAutoActive())
				this.ptzManager.sendAuxCommand(29, 1, 4, playWindow);
			// Aux zoom codes 11 and 12 are also the only aux codes that make sendAuxCommand update
			// the add/sub arrows.
			if (zoomIn)
				direction = 11;
			else {
				direction = 12;
			}
			this.ptzManager.sendAuxCommand(direction, 0, 4, playWindow);

			this.ptzManager.postDelayedAuxStop(direction, playWindow);
		}
	}
}

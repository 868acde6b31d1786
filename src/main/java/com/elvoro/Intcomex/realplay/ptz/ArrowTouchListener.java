/*
 * Turns press and release on the pop-panel zoom, focus and aperture buttons into start and stop
 * PTZ commands. It picks move codes for device type 1 and aux codes otherwise, and stops a running
 * auto mode first. It sends through the shared PtzManager, whose single-thread executor keeps the
 * commands in order.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.view.MotionEvent;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class ArrowTouchListener implements View.OnTouchListener {
	final PtzManager ptzManager;

	ArrowTouchListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		PlayWindow playWindow = this.ptzManager.session;
		int direction;
		if (playWindow.getPlayDevice().deviceType == 1) {
			// This check runs on every touch event, moves included, so while autoActive stays set
			// a stop is sent each time.
			if (this.ptzManager.isAutoActive())
				this.ptzManager.sendMoveCommand(16, 1, 4, playWindow);

			// These move codes match getCommandName: 8 ZOOMIN, 9 ZOOMOUT, 10 FOCUSNER, 11
			// FOCUSFAR, 12 IRISSTARTUP, 13 IRISSTOPDOWN, 16 AUTO, 17 SET_PRESET, 19 GOTO_PRESET.
			switch (view.getId()) {
			case R.id.ptz_auto:
				direction = 16;
				break;
			case R.id.ptz_pop_focal_length_add:
				direction = 8;
				break;
			case R.id.ptz_pop_focal_length_subtract:
				direction = 9;
				break;
			case R.id.ptz_pop_focus_add:
				direction = 10;
				break;
			case R.id.ptz_pop_focus_subtract:
				direction = 11;
				break;
			case R.id.ptz_pop_aperture_add:
				direction = 12;
				break;
			case R.id.ptz_pop_aperture_subtract:
				direction = 13;
				break;
			case R.id.ptz_pop_preset_set:
				direction = 17;
				break;
			case R.id.ptz_pop_preset_get:
				direction = 19;
				break;
			default:
				direction = -1;
			}

			// Action 0 is MotionEvent.ACTION_DOWN and sends the start (action 0). Action 1 is
			// ACTION_UP and sends the stop. Move and cancel events send nothing.
			if (motionEvent.getAction() == 0) {
				this.ptzManager.sendMoveCommand(direction, 0, 4, playWindow);
			} else if (motionEvent.getAction() == 1) {
				this.ptzManager.sendMoveCommand(direction, 1, 4, playWindow);
			}
		} else {
			if (this.ptzManager.isAutoActive()) {
				this.ptzManager.sendAuxCommand(29, 1, 4, playWindow);
			}

			// Aux codes for the same buttons; of these, only 11 and 12 make sendAuxCommand update
			// the add/sub arrows.
			switch (view.getId()) {
			case R.id.ptz_auto:
				direction = 29;
				break;
			case R.id.ptz_pop_focal_length_add:
				direction = 11;
				break;
			case R.id.ptz_pop_focal_length_subtract:
				direction = 12;
				break;
			case R.id.ptz_pop_focus_add:
				direction = 13;
				break;
			case R.id.ptz_pop_focus_subtract:
				direction = 14;
				break;
			case R.id.ptz_pop_aperture_add:
				direction = 15;
				break;
			case R.id.ptz_pop_aperture_subtract:
				direction = 16;
				break;
			case R.id.ptz_pop_preset_set:
				direction = 8;
				break;
			case R.id.ptz_pop_preset_get:
				direction = 39;
				break;
			default:
				direction = -1;
			}

			if (motionEvent.getAction() == 0) {
				this.ptzManager.sendAuxCommand(direction, 0, 4, playWindow);
			} else if (motionEvent.getAction() == 1) {
				this.ptzManager.sendAuxCommand(direction, 1, 4, playWindow);
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
}

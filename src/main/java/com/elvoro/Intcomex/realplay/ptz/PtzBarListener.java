/*
 * Handles taps on the landscape toolbar's PTZ buttons. It also accepts the portrait button ids and
 * behaves exactly like ToolbarClickListener. The auto button sends a start or a stop, and each of
 * the four panel buttons toggles its own pop panel.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ViewHandler;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class PtzBarListener implements ViewHandler {
	final PtzManager ptzManager;

	PtzBarListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void handle(View view) {
		PlayWindow playWindow = this.ptzManager.session;
		switch (view.getId()) {
		case R.id.landscape_liveview_ptz_auto:
		case R.id.ptz_auto:
			// Sends a stop if autoActive is set, otherwise a start. autoActive is not changed
			// here; AutoOnTask or AutoOffTask change it once postAutoResult reports success.
			if (playWindow.getPlayDevice().deviceType == 1) {
				if (this.ptzManager.autoActive)
					this.ptzManager.sendMoveCommand(16, 1, 4, playWindow);
				else
					this.ptzManager.sendMoveCommand(16, 0, 4, playWindow);
			} else if (this.ptzManager.autoActive)
				this.ptzManager.sendAuxCommand(29, 1, 4, playWindow);
			else {
				this.ptzManager.sendAuxCommand(29, 0, 4, playWindow);
			}
			break;
		case R.id.landscape_liveview_ptz_focal_length:
		case R.id.ptz_focal_length:
			// Opening first calls closeAllPopups, which hides the pop frame, and only then shows
			// the chosen panel, whose setter makes the pop frame visible again. In the reverse
			// order the panel would sit inside a hidden frame.
			if (this.ptzManager.focalLengthShown) {
				this.ptzManager.setFocalLengthPanelShown(false);
				this.ptzManager.focalLengthShown = false;
				this.ptzManager.hidePopFrame();
			} else {
				this.ptzManager.closeAllPopups();
				this.ptzManager.setFocalLengthPanelShown(true);
				this.ptzManager.focalLengthShown = true;
			}
			break;
		case R.id.landscape_liveview_ptz_focus:
		case R.id.ptz_focus:
			if (this.ptzManager.focusShown) {
				// Each close path leaves the pop frame hidden, so no empty frame stays on screen.
				this.ptzManager.popFrame.setVisibility(View.GONE);
				this.ptzManager.setFocusPanelShown(false);
				this.ptzManager.focusShown = false;
				this.ptzManager.hidePopFrame();
			} else {
				this.ptzManager.closeAllPopups();
				this.ptzManager.setFocusPanelShown(true);
				this.ptzManager.focusShown = true;
			}
			break;
		case R.id.landscape_liveview_ptz_aperture:
		case R.id.ptz_aperture:
			if (this.ptzManager.apertureShown) {
				this.ptzManager.popFrame.setVisibility(View.GONE);
				this.ptzManager.setAperturePanelShown(false);
				this.ptzManager.apertureShown = false;
				this.ptzManager.hidePopFrame();
			} else {
				this.ptzManager.closeAllPopups();
				this.ptzManager.setAperturePanelShown(true);
				this.ptzManager.apertureShown = true;
			}
			break;
		case R.id.landscape_liveview_ptz_preset_point:
		case R.id.ptz_preset_point:
			// Closing the preset panel also hides the soft keyboard through
			// setPresetPanelShown(false); here the pop frame is hidden directly rather than
			// through hidePopFrame.
			if (this.ptzManager.presetShown) {
				this.ptzManager.popFrame.setVisibility(View.GONE);
				this.ptzManager.setPresetPanelShown(false);
				this.ptzManager.presetShown = false;
			} else {
				this.ptzManager.closeAllPopups();
				this.ptzManager.setPresetPanelShown(true);
				this.ptzManager.presetShown = true;
			}
			break;
		}
	}
}

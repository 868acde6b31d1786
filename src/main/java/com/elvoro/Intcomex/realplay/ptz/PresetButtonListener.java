/*
 * Handles the preset set and go buttons. It reads the preset number from the edit box, checks its
 * range and stops auto mode if it is running. It then picks the preset command code for the
 * device's path and hands the work to a new background thread. Nothing happens unless the player
 * is playing.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class PresetButtonListener implements View.OnClickListener {
	final PtzManager ptzManager;

	PresetButtonListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void onClick(View view) {
		boolean moveMode = false;
		PlayWindow playWindow = this.ptzManager.session;
		int direction = -1;
		// Surrounding spaces are trimmed, so "  12 " is read as 12 and blank input counts as
		// empty.
		String str = this.ptzManager.presetEdit.getText().toString().trim();
		if (TextUtils.isEmpty(str)) {
			ToastUtil.makeCenteredToast(this.ptzManager.activity, R.string.kPresetPositionRange, Toast.LENGTH_SHORT).show();
		} else {
			int presetIndex = Integer.parseInt(str);
			// Valid presets run from 1 to 256 inclusive, matching the "1-256" hint set in
			// PtzManager; 0 and 257 both show the range toast.
			if ((presetIndex <= 0) || (presetIndex > 256)) {
				ToastUtil.makeCenteredToast(this.ptzManager.activity, R.string.kPresetPositionRange, Toast.LENGTH_SHORT).show();
			} else {
				// Device type 1 uses move codes and every other type uses aux codes; moveMode
				// starts out false.
				if (playWindow.getPlayDevice().deviceType == 1) {
					moveMode = true;
				}
				if (this.ptzManager.isAutoActive()) {
					if (moveMode)
						this.ptzManager.sendMoveCommand(16, 1, 4, playWindow);
					else {
						this.ptzManager.sendAuxCommand(29, 1, 4, playWindow);
					}
				}

				// PtzManager attaches this listener only to the preset set and go buttons, so the
				// result is 17 (SET_PRESET) or 19 (GOTO_PRESET) on the move path, and 8 or 39 on
				// the aux path.
				if (moveMode) {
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
				} else {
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
				}
				// The command and the preset index go to LoginErrorTask or ErrorCheckTask on a
				// fresh Thread, off the UI thread. If the player is not playing, nothing is sent
				// at all, because the send methods also drop the auto stop above.
				if (moveMode) {
					if (playWindow.getPlayer().isPlaying()) {
						Thread loginErrorThread = new Thread(
								new LoginErrorTask(this.ptzManager, direction, presetIndex, playWindow));
						loginErrorThread.start();
					}
				} else if (playWindow.getPlayer().isPlaying()) {
					Thread errorCheckThread = new Thread(
							new ErrorCheckTask(this.ptzManager, direction, presetIndex, playWindow));
					errorCheckThread.start();
				}
			}
		}
	}
}

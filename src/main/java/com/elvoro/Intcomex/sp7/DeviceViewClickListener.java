package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * The back button closes the screen. The start live button runs startLiveView.
 */
final class DeviceViewClickListener implements View.OnClickListener {
	final SP7DeviceViewActivity activity;

	DeviceViewClickListener(SP7DeviceViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.leftButton) {
			activity.finish();
		} else if (v == activity.startLiveButton) {
			activity.startLiveView();
		}
	}
}

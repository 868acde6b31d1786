package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * The back button closes the screen. The action button runs access$2800.
 */
final class DeviceViewClickListener implements View.OnClickListener {
	final SP7DeviceViewActivity activity;

	DeviceViewClickListener(SP7DeviceViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.backButton) {
			activity.finish();
		} else if (v == activity.actionButton) {
			SP7DeviceViewActivity.access$2800(activity);
		}
	}
}

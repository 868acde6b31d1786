/*
 * Sends clicks on the add-device screen to the activity by identity comparison with four of its
 * buttons; any other view is ignored.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

final class AddSP7DeviceClickListener implements View.OnClickListener {
	final AddSP7DeviceActivity activity;

	AddSP7DeviceClickListener(AddSP7DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.getLeftButton()) {
			activity.openRemoteManager();
		} else if (v == activity.getRightButton()) {
			activity.queryDevice();
		} else if (v == activity.queryButton) {
			// The query button only clears the serial field; the query itself is on the right
			// button.
			activity.serialInput.setText("");
		} else if (v == activity.addButton) {
			AddSP7DeviceActivity.showVerifyCodeDialog(activity);
		}
	}
}

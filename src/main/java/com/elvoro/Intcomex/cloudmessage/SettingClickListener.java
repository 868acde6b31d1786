/*
 * Keeps the setting activity it was built with, so whichever view it is attached to acts on that
 * one screen instance.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;

/**
 * Clicking calls goBack on the setting activity.
 */
final class SettingClickListener implements View.OnClickListener {
	final CloudSettingActivity activity;
	SettingClickListener(CloudSettingActivity cloudSettingActivity) {
		activity = cloudSettingActivity;
	}
	@Override
	public final void onClick(View view) {
		activity.goBack();
	}
}

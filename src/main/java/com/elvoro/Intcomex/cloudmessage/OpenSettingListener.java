/*
 * Opens CloudSettingActivity on click with an explicit Intent, which goes to the owning activity's
 * launchActivity with the flag true.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Intent;
import android.view.View;

final class OpenSettingListener implements View.OnClickListener {
	final CloudMessageActivity activity;

	OpenSettingListener(CloudMessageActivity cloudMessageActivity) {
		activity = cloudMessageActivity;

	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, CloudSettingActivity.class);
		activity.launchActivity(intent, true);
		return;
	}
}

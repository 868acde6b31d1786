/*
 * Opens CloudInfoActivity on click by building an explicit Intent and passing it, with true, to
 * the activity's launchActivity.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Intent;
import android.view.View;

final class OpenInfoListener implements View.OnClickListener {
	final CloudMessageActivity activity;

	OpenInfoListener(CloudMessageActivity cloudMessageActivity) {
		activity = cloudMessageActivity;

	}
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();

		intent.setClass(activity, CloudInfoActivity.class);
		activity.launchActivity(intent, true);
		return;
	}
}

/*
 * Refreshes the activity's unread badge in numText through the static updateCloudMessageBadge
 * whenever the manager reports a change.
 */
package com.elvoro.Intcomex.cloudmessage;

final class CloudMessageRefreshListener implements DataChangeListener {
	final CloudMessageActivity activity;

	CloudMessageRefreshListener(CloudMessageActivity cloudMessageActivity) {
		this.activity = cloudMessageActivity;
	}

	@Override
	public final void onDataChanged() {
		CloudMessageActivity.updateCloudMessageBadge(this.activity.numText);
	}
}

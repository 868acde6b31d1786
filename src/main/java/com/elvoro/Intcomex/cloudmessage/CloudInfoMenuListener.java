/*
 * Menu button handler that opens the clear-all dialog only when the message manager reports at
 * least one visible message; when there are none, the tap does nothing.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;

/**
 * 
 * 弹出Menu事件
 *
 */
final class CloudInfoMenuListener implements View.OnClickListener {

	final CloudInfoActivity activity;

	CloudInfoMenuListener(final CloudInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		if (0 < CloudMessageManager.getInstance().getVisibleCount()) {
		    CloudInfoActivity.createClearDialog(activity).show();
		}
	}
	
}

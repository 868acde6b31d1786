/*
 * Click handler for a view that passes every click to the activity's goBack; it holds the activity
 * only to make that call.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;

/**
 * 
 * 按钮点击的响应事件
 *
 */
final class CloudInfoButtonListener
implements View.OnClickListener {

	final CloudInfoActivity activity;

	CloudInfoButtonListener(final CloudInfoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.goBack();
	}

}

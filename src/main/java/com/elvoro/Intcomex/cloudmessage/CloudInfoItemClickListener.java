/*
 * List row click handler that marks the tapped message read and redraws the list.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击事件
 *
 */
final class CloudInfoItemClickListener
implements AdapterView.OnItemClickListener {

	final CloudInfoActivity activity;

	CloudInfoItemClickListener(final CloudInfoActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The row position is used directly as the manager's message index, so the list's order
		// must match the manager's order.
		CloudMessage m = CloudMessageManager.getInstance().getMessage(position);
		m.read = true;
		activity.adapter.notifyDataSetChanged();
	}
}

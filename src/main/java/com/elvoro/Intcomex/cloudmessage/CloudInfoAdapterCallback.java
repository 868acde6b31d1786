/*
 * Data change callback that answers each change notice by asking the activity's list adapter to
 * redraw its rows.
 */
package com.elvoro.Intcomex.cloudmessage;

/**
 * 数据变化回调
 *
 */
final class CloudInfoAdapterCallback implements DataChangeListener {

	final CloudInfoActivity activity;

	CloudInfoAdapterCallback(final CloudInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataChanged() {
		activity.adapter.notifyDataSetChanged();
	}

}

package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * Closes the region-change screen when its view is tapped, by finishing the activity.
 */
final class FinishClickListener
		implements View.OnClickListener {
	final ChangeServiceRegionActivity activity;

	FinishClickListener(ChangeServiceRegionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

/*
 * Click listener that calls its BaseActivity's selectCurrentMenu on any click, whichever view was
 * clicked.
 */
package com.elvoro.Intcomex.component;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ActivityClickListener(BaseActivity parent) {
		super();
		this.activity = parent;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View pView) {
		activity.selectCurrentMenu();
	}
}

package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * Only forwards the click to loadImageCode; the clicked view is not used.
 */
final class ReloadClickListener implements View.OnClickListener {

	/**
	 * The activity that owns this listener.
	 */
	final SP7LoginActivity activity;

	ReloadClickListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		this.activity.loadImageCode();
	}
}

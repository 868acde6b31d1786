package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * Delegates every click to startVerifyRequests; the clicked view is not used.
 */
final class PrimaryActionClickListener implements View.OnClickListener {

	final SP7LoginActivity activity;

	PrimaryActionClickListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.startVerifyRequests();
	}
}

package com.elvoro.Intcomex.sp7;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

	/**
	 * The activity that owns this listener.
	 */
	final SP7LoginActivity activity;

	BackButtonListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// In mode 0 the click opens the side menu and stays here; otherwise it acts as the back
		// key.
		if (SP7LoginActivity.mode == 0) {
			this.activity.selectCurrentMenu();
		}
        else {
			this.activity.onBackPressed();
		}
	}
}

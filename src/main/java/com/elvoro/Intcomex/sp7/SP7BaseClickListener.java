package com.elvoro.Intcomex.sp7;

import android.view.View;

/**
 * Every click handled by this listener loads a new image code, whatever view it came from.
 */
final class SP7BaseClickListener implements View.OnClickListener {
	final SP7BaseActivity activity;

	SP7BaseClickListener(SP7BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.loadImageCode();
	}
}

/*
 * Routes a view tap to the registration activity's onBackPressed, so an on-screen control behaves
 * like the system Back key.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

final class BackPressedClickListener
		implements android.view.View.OnClickListener {
	final FreeRegistrationActivity activity;

	BackPressedClickListener(FreeRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}

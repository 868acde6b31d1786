/*
 * Opens FreeRegistrationActivity from the owning SP7LoginActivity on each click. No extras are
 * passed and the clicked view is not used.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.view.View;

final class FreeRegistrationClickListener implements View.OnClickListener {

	final SP7LoginActivity activity;

	FreeRegistrationClickListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, FreeRegistrationActivity.class);
		this.activity.startActivity(intent);
	}
}

/*
 * Each click toggles the remember-password choice: it flips activity.rememberPassword, swaps the
 * checkbox image between empty and full, and copies the new value into the static
 * Sp7Manager.initialized.
 */
package com.elvoro.Intcomex.sp7;

import android.view.View;

import com.elvoro.Intcomex.R;

final class RememberPasswordToggleListener implements View.OnClickListener {

	final SP7LoginActivity activity;

	RememberPasswordToggleListener(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.rememberPassword) {
			this.activity.autoLoginCheckbox.setImageResource(R.drawable.list_box_empty);
			this.activity.rememberPassword = false;
			Sp7Manager.initialized = false;
		} else {
			this.activity.autoLoginCheckbox.setImageResource(R.drawable.list_box_full);
			this.activity.rememberPassword = true;
			Sp7Manager.initialized = true;
		}
	}
}

/*
 * Opens RetrievePasswordActivity and passes the username currently typed on the login screen.
 */
package com.elvoro.Intcomex.sp7;

import android.content.Intent;
import android.view.View;

final class RetrievePasswordClickListener2 implements View.OnClickListener {

	final SP7LoginActivity activity;

	RetrievePasswordClickListener2(SP7LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, RetrievePasswordActivity.class);
		// The text is trimmed, so an empty or blank field sends an empty string under
		// "login_username".
		String username = this.activity.usernameEditText.getText().toString().trim();
		intent.putExtra("login_username", username);
		this.activity.startActivity(intent);
	}
}

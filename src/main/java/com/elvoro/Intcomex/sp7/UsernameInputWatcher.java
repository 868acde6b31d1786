/*
 * Filters the registration screen's accountEditText on every text change. It passes the text
 * through TextUtils2.stripNonWordChars, writes the result back only if it differs, and then moves
 * the cursor to the end.
 */
package com.elvoro.Intcomex.sp7;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.Intcomex.util.TextUtils2;

final class UsernameInputWatcher
		implements TextWatcher {
	final FreeRegistrationActivity activity;

	UsernameInputWatcher(FreeRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence,
			int start, int before, int count) {
		String text = activity.accountEditText.getText().toString();
		String filtered = TextUtils2.stripNonWordChars(text);
		// Writing back only on a change matters because setText triggers this watcher again; the
		// second pass finds the text unchanged and stops.
		if (!text.equals(filtered)) {
			activity.accountEditText.setText(filtered);
		}
		activity.accountEditText.setSelection(activity.accountEditText.length());
	}
}

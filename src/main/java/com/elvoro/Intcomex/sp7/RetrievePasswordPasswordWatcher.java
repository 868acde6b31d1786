/*
 * Keeps the retrieve-password screen's confirm-password field passed through
 * TextUtils2.stripWhitespace as it is edited. The filtered text is written back, and the cursor is
 * placed after the last character.
 */
package com.elvoro.Intcomex.sp7;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvoro.Intcomex.util.TextUtils2;

final class RetrievePasswordPasswordWatcher
		implements TextWatcher {
	final RetrievePasswordActivity activity;

	RetrievePasswordPasswordWatcher(RetrievePasswordActivity activity) {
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
		// This filters confirmPasswordEditText; setText fires the watcher again, so it is called only
		// when filtering changed the text.
		String text = activity.confirmPasswordEditText.getText().toString();
		String filtered = TextUtils2.stripWhitespace(text);
		if (!text.equals(filtered)) {
			activity.confirmPasswordEditText.setText(filtered);
		}
		// The cursor moves to the end on every change, so after an edit in the middle of the text
		// the cursor still ends up at the end.
		activity.confirmPasswordEditText.setSelection(activity.confirmPasswordEditText.length());
	}
}

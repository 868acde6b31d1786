/*
 * Shows the activity's queryButton while the watched text holds at least one character and hides
 * it once the text is empty. Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.elvoro.Intcomex.sp7;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {

	final AddSP7DeviceActivity activity;

	ClearButtonTextWatcher(AddSP7DeviceActivity addSP7DeviceActivity) {
		this.activity = addSP7DeviceActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable editable) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 * int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start,
	                              int count, int after) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence charSequence, int start,
	                          int before, int count) {
		// The test uses the whole new text rather than start, before or count, so deleting "a"
		// leaves length 0 and hides the button. INVISIBLE keeps the button's layout space.
		if (charSequence.length() == 0) {
			this.activity.queryButton.setVisibility(View.INVISIBLE);
		}
		else {
			this.activity.queryButton.setVisibility(View.VISIBLE);
		}
	}
}

/*
 * Dialog click handler that checks the trimmed entry in passwordEdit against the activity's
 * savedPassword. An empty or wrong entry clears the field and shows passwordErrorDialog with a
 * matching message. A correct entry toggles the soft keyboard and calls execute2.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final PermissionActivity activity;

	PasswordConfirmListener(PermissionActivity parent) {
		activity = parent;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String password = ((PermissionActivity)activity)
		.passwordEdit.getText().toString().trim();
		// Trimming ignores spaces around the entry but not around savedPassword, so a saved value
		// with spaces around it never matches.
		if(password == null || password.equals("")
				|| !password.equals((activity).savedPassword)) {
			((PermissionActivity)activity).passwordEdit.setText("");
			String errorInfo;
			// Empty input gets the "password null" message; any other mismatch gets the "password
			// wrong" message.
			if(password == null || password.equals("")) {
				errorInfo = GlobalApplication.getInstance().getResources()
				.getString(R.string.kErrorApplicationPasswordNull);
			} else {
				errorInfo = GlobalApplication.getInstance().getResources()
				.getString(R.string.kErrorApplicationPasswordWrong);
			}
			(activity).passwordErrorDialog
			.setMessage(errorInfo);
			(activity).passwordErrorDialog.show();
		} else {
			InputMethodManager imm = (InputMethodManager) 
			activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is toggled before execute2 runs.
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 
					InputMethodManager.HIDE_NOT_ALWAYS);
			((PermissionActivity)activity).execute2();
		}
	}
}

/*
 * Dialog button handler that only dismisses the activity's verify dialog, whatever button or
 * dialog is passed in.
 */
package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
	final SP7LoginActivity activity;
	
	LoginDialogDismissListener(SP7LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.verifyDialog.dismiss();
	}
}

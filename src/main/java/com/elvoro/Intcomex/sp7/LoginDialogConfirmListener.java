/*
 * Confirm button of the verify dialog: it moves the login screen to SMS verification and then
 * closes the dialog.
 */
package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;

final class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
	final SP7LoginActivity activity;
	
	LoginDialogConfirmListener(SP7LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// showSmsVerify runs before the dialog is dismissed.
		activity.showSmsVerify();
		activity.verifyDialog.dismiss();
	}
}

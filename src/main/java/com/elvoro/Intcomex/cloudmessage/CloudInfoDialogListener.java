/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog through
 * its default dismissal.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.DialogInterface;

final class CloudInfoDialogListener implements DialogInterface.OnClickListener {

	final CloudInfoActivity activity;
	
	CloudInfoDialogListener(final CloudInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
	
}

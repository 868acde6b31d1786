/*
 * Dialog click listener that shows the activity's passwordDialog, whichever button was pressed.
 */
package com.elvoro.Intcomex.component;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
	final PermissionActivity activity;

	ShowDialogClickListener(PermissionActivity parent) {
		activity = parent;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((PermissionActivity)activity).passwordDialog.show();
	}
}

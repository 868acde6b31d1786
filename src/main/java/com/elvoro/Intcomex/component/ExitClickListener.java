/*
 * Dialog click listener that finishes its PermissionActivity whichever button is pressed.
 */
package com.elvoro.Intcomex.component;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener{
	final PermissionActivity activity;

	ExitClickListener(PermissionActivity parent) {
		activity = parent;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((PermissionActivity)activity).finish();
	}

}

/*
 * Starts a logout when the dialog button is pressed. It creates a wait dialog and runs
 * SP7ManagerLogoutTask on a new thread, which reports back through the activity's handler.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elvoro.Intcomex.util.DialogUtils;

final class SP7ManagerClickListener
		implements DialogInterface.OnClickListener {
	final SP7RemoteManagerActivity activity;

	SP7ManagerClickListener(SP7RemoteManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AlertDialog waitDialog = DialogUtils.createWaitDialog(this.activity);
		new Thread(new SP7ManagerLogoutTask(this, waitDialog)).start();
	}
}

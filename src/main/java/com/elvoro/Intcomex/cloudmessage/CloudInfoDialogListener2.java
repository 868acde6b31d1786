/*
 * Dialog click handler whose onClick takes no action, so the button's effect is only the dialog's
 * own behavior.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.DialogInterface;

final class CloudInfoDialogListener2 implements DialogInterface.OnClickListener {
	final CloudInfoActivity infoActivity;
	
	CloudInfoDialogListener2(CloudInfoActivity infoActivity) {
		this.infoActivity = infoActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}

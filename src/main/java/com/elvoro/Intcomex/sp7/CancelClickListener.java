package com.elvoro.Intcomex.sp7;

import android.content.DialogInterface;

/**
 * Dialog button handler whose onClick body is empty, so a press runs no code of this class.
 */
final class CancelClickListener
		implements DialogInterface.OnClickListener {
	final AddSP7DeviceActivity activity;

	CancelClickListener(AddSP7DeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

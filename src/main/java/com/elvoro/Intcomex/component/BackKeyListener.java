/*
 * Dialog key listener that consumes the back key, so back cannot cancel the dialog.
 */
package com.elvoro.Intcomex.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键拦截
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	final PermissionActivity activity;

	BackKeyListener(PermissionActivity parent) {
		activity = parent;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 禁止后退键.
		return KeyEvent.KEYCODE_BACK == keyCode;
	}
}

/*
 * Touch listener that claims every event. Because onTouch returns true, the view's own
 * onTouchEvent handling never runs.
 */
package com.elvoro.Intcomex.sp7;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
	final SP7LoginActivity activity;

	LoginTouchListener(SP7LoginActivity activity) {
		this.activity = activity;
	}

	// Consumes every touch event.
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}

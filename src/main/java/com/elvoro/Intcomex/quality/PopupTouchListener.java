/*
 * Closes the custom popup on any touch that reaches its frame.
 */
package com.elvoro.Intcomex.quality;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	
	final QualityPopup popup;
	
	PopupTouchListener(QualityPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.popup.setPopupVisible(false);
		this.popup.popupShown = false;
		// Returning true consumes the touch so it goes no further.
		return true;
	}

}

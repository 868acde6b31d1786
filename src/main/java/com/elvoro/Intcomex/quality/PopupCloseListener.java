/*
 * Right-button handler of the custom popup: it hides the frame and clears popupShown.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
	
	final QualityPopup popup;
	
	PopupCloseListener(QualityPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		this.popup.setPopupVisible(false);
		this.popup.popupShown = false;
	}

}

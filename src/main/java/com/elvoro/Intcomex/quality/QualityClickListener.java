/*
 * Shared by the four portrait preset buttons; it passes the clicked view to clickHandler.bindView.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;

final class QualityClickListener implements View.OnClickListener {
	
	final QualityPopup popup;
	
	QualityClickListener(QualityPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View v) {
		this.popup.clickHandler.bindView(v);
	}

}

/*
 * Routes quality clicks from the landscape toolbar to the same clickHandler.bindView used by the
 * portrait preset buttons.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;

import com.elvoro.Intcomex.component.ViewListener;

final class QualityChangeListener implements ViewListener {
	
	final QualityPopup popup;
	
	QualityChangeListener(QualityPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void accept(View view) {
		this.popup.clickHandler.bindView(view);
	}

}

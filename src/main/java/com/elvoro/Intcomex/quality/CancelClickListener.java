/*
 * Negative-button handler of the custom-quality dialog; it does nothing, so cancelling leaves the
 * popup and the quality state unchanged.
 */
package com.elvoro.Intcomex.quality;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	final QualityPopup popup;
	
	CancelClickListener(QualityPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}

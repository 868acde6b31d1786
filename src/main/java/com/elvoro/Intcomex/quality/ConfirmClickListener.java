/*
 * Positive-button handler of the custom-quality dialog: it reports the popup's current
 * qualityState through qualityCallback, then hides the custom popup.
 */
package com.elvoro.Intcomex.quality;

import android.content.DialogInterface;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.realplay.PlayWindow;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final QualityPopup popup;
	
	ConfirmClickListener(QualityPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		QualitySelectListener callback = this.popup.qualityCallback;
		PlayWindow playWindow = this.popup.realPlay;
		CameraChannel channel = this.popup.deviceInfo;
		// qualityCallback must be assigned before confirming; the state is reported before the
		// popup closes.
		callback.onQualityChanged(this.popup.qualityState);
		this.popup.setPopupVisible(false);
		this.popup.popupShown = false;
	}

}

/*
 * Left-button handler of the custom popup: it opens a prompt dialog on the popup's activity, with
 * Cancel and Confirm wired to the two dialog listeners that share this popup.
 */
package com.elvoro.Intcomex.quality;

import android.app.AlertDialog;
import android.view.View;

import com.elvoro.Intcomex.R;

final class CustomButtonListener implements View.OnClickListener {
	
	final QualityPopup popup;
	
	CustomButtonListener(QualityPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.popup.activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kCustomizeQuality);
        builder.setNegativeButton(R.string.kCancel, new CancelClickListener(popup));
        builder.setPositiveButton(R.string.kConfirm, new ConfirmClickListener(popup));
        builder.create().show();
	}

}

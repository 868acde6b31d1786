package com.elvoro.Intcomex.cloudmessage;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

final class UnlinkConfirmListener implements View.OnClickListener {
	final CloudInfoActivity activity;
	private Dialog dialog;
	private CloudMessage message;
	private StreamType type;
	private ImageView icon;

	public UnlinkConfirmListener(CloudInfoActivity activity, Dialog dialog, CloudMessage message,
			StreamType type, ImageView icon) {
		this.activity = activity;
		this.dialog = dialog;
		this.message = message;
		this.type = type;
		this.icon = icon;
	}

	@Override
	public final void onClick(View view) {
		// Dismisses the dialog and clears the highlight in the model and view. The adapter is
		// refreshed so rows rebind before openLinkage runs.
		this.dialog.dismiss();
		this.message.selected = false;
		this.icon.setSelected(false);
		// activity.adapter must be the adapter showing this row, or the cleared highlight won't
		// redraw.
		this.activity.adapter.notifyDataSetChanged();

		CloudInfoActivity.openLinkage(this.activity, this.message, this.type);
	}

}

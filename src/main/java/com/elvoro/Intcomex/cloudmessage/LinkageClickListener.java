/*
 * Starts the linkage flow for one list row. A click marks both the message and its row icon as
 * selected, then builds the dialog with CloudInfoActivity.createLinkageDialog and shows it. The
 * model flag matters because the adapter sets the icon from message.selected on every rebind.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;
import android.widget.ImageView;

final class LinkageClickListener implements View.OnClickListener {
	final CloudInfoAdapter adapter;
	private ImageView icon;
	private CloudMessage message;

	public LinkageClickListener(CloudInfoAdapter cloudInfoAdapter, CloudMessage message, ImageView icon) {
		this.adapter = cloudInfoAdapter;
		this.message = message;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		this.icon.setSelected(true);
		this.message.selected = true;
		CloudInfoActivity.createLinkageDialog(this.adapter.infoActivity, this.message, this.icon).show();
	}

}

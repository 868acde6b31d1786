/*
 * Dialog button handler that deselects one message: it clears the selected flag on both the row's
 * image view and the message model, then asks the activity's adapter to redraw.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.DialogInterface;
import android.widget.ImageView;

final class ClearSelectionListener implements DialogInterface.OnClickListener {

		final CloudInfoActivity activity;
		private final ImageView imageView;
		private final CloudMessage item;

		ClearSelectionListener(final CloudInfoActivity activity, final ImageView imageView, final CloudMessage item) {
			this.activity = activity;
			this.imageView = imageView;
			this.item = item;
		}
		
		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			imageView.setSelected(false);
			item.selected = false;
			activity.adapter.notifyDataSetChanged();
		}
	}

/*
 * Dialog button handler that removes one captured message from the shared message manager, without
 * touching the adapter itself.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.DialogInterface;

final class DeleteItemListener implements DialogInterface.OnClickListener {

		final CloudInfoActivity activity;
		private final CloudMessage item;

		DeleteItemListener(final CloudInfoActivity activity, final CloudMessage item) {
			this.activity =activity;
			this.item = item;
		}
		
		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			CloudMessageManager.getInstance().removeMessage(item);
		}
	
}

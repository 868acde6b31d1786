/*
 * Clears every cloud message when the dialog button is pressed; the manager then tells its
 * registered listeners that the data changed.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.DialogInterface;

final class ClearMessagesListener implements DialogInterface.OnClickListener {
	final CloudInfoActivity infoActivity;
	
	ClearMessagesListener(CloudInfoActivity infoActivity) {
		this.infoActivity = infoActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CloudMessageManager.getInstance().clearAll();
	}

}

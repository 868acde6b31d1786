/*
 * Tapping the pop frame hides it and closes every pop panel, clearing their shown flags and their
 * toolbar button selection.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.view.View;

final class PopFrameClickListener implements View.OnClickListener {
	final PtzManager ptzManager;

	PopFrameClickListener(PtzManager ptzManager) {
		this.ptzManager = ptzManager;
	}

	@Override
	public final void onClick(View view) {
		this.ptzManager.popFrame.setVisibility(View.GONE);
		this.ptzManager.closeAllPopups();
	}
}

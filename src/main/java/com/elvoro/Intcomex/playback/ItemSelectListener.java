package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.component.OnToolbarItemClickListener;
import com.elvoro.Intcomex.component.ToolbarButton;

final class ItemSelectListener implements OnToolbarItemClickListener {
	/**
	 * PlayBackActivity.
	 */
	final PlayBackActivity activity;

	/**
	 * Constructs an ItemSelectListener
	 *
	 * @param activity  The PlayBackActivity with the listener.
	 */
	ItemSelectListener(PlayBackActivity activity) {
		// The activity receives every toolbar item action.
		this.activity = activity;
	}

	/**
	 * Invoked when a toolbar button is clicked.
	 *
	 * Retrieves the toolbar action from the button data, and delegate to
	 * PlayBackActivity.onToolbarItemClick() for handling.
	 *
	 * @param button the clicked button
	 */
	@Override
    public final void onItemClick(ToolbarButton button) {
    	// The action comes from the button's item data, not from the view.
    	PlayBackActivity.onToolbarItemClick(this.activity, button.getItemData().action);
    }
}

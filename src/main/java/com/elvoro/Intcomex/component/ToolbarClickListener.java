/*
 * Shared click listener for toolbar buttons that passes the clicked ToolbarButton to the toolbar's
 * itemClickListener, if one is set.
 */
package com.elvoro.Intcomex.component;

import android.view.View;

/**
 * Toolbar点击事件监听对象
 */
final class ToolbarClickListener implements View.OnClickListener {
    /** 所属的工具条 */
	final Toolbar toolbar;
	
	/**
	 * 构造器
	 */
	ToolbarClickListener(Toolbar who) {
		this.toolbar = who;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// Only ToolbarButtons get this listener, so the cast holds for views from
		// Toolbar.setItems.
		ToolbarButton button = (ToolbarButton)v;
		switch (button.getItemData().action) {
		// All twelve ToolbarAction constants are listed, so every action is forwarded.
		case PLAY_PAUSE:
		case CAPTURE_PIC:
		case RECORD:
		case QUALITY:
		case PTZ:
		case ALARM:
		case STOP_ALL:
		case VOICE_TALK:
		case SOUND:
		case ENLARGE:
		case SHARE_IMAGE:
		case DELETE_IMAGE:
			if (toolbar.itemClickListener != null) {
				toolbar.itemClickListener.onItemClick(button);
			}
			break;
		}
	}
}

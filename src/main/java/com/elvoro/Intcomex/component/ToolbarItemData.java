package com.elvoro.Intcomex.component;

/**
 * ToolbarItem数据类
 */
public final class ToolbarItemData {
	/** 动作 */
	public ToolbarAction action;
	/** 图标资源 */
	int iconResource;

	/**
	 * 构造器
	 * @param which 按钮的动作
	 * @param iconRes 图标资源
	 */
	public ToolbarItemData(ToolbarAction which, int iconRes) {
		// The action identifies the button for click handling and lookups. iconRes becomes the
		// button's background.
		action = which;
		iconResource = iconRes;
	}
}

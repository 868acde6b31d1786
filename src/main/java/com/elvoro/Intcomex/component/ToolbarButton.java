package com.elvoro.Intcomex.component;

import android.content.Context;
import android.widget.ImageButton;

/**
 * 包装条目数据
 */
public final class ToolbarButton extends ImageButton {
	/** 按钮数据 */
	private ToolbarItemData itemData;

	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public ToolbarButton(Context context) {
		super(context);
	}

	/**
	 * 返回数据对象
	 * @return itemData
	 */
	public final ToolbarItemData getItemData() {
		// Null until setItemData is called. Toolbar reads the action from it to find a button.
		return itemData;
	}

	/**
	 * 设置数据对象
	 * @param data
	 */
	public final void setItemData(ToolbarItemData data) {
		this.itemData = data;
	}	
}

package com.elvoro.Intcomex.component;

/**
 * Toolbar按钮点击事件监听接口 
 */
public interface OnToolbarItemClickListener {
	/**
	 * Item被点击时调用
	 */
	public void onItemClick(ToolbarButton item);
}

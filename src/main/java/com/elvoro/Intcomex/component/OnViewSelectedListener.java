/*
 * Callback receiving the new selected state of a WindowLinearLayout.
 */
package com.elvoro.Intcomex.component;

public interface OnViewSelectedListener {
	/**
	 * 选中状态发生变化时执行此方法
	 */
	public void onSelected(boolean selected);
}

/*
 * Callback taking an old value, a new value and a flag.
 */
package com.elvoro.Intcomex.component;

public interface OnValuesChangedListener {
	/**
	 * 当选择的值发生变化是触发此回调函数
	 */
	public void onValuesChanged(int srcValue, int dstValue, boolean flag);
}

package com.elvoro.Intcomex.component;

/**
 * Toolbar滚动时的回调函数
 */
public interface OnScrollListener {
	/**
	 * Toolbar滚动时的回调函数
	 * @param x 当前滚动位置
	 * @param maxScrollX 最大滚动位置
	 */
	public void onScroll(int x, int maxScrollX);
}

package com.elvoro.Intcomex.component;

/**
 * Alarm按钮点击事件监听接口 
 */
public interface OnAlarmClickListener {
	/**
	 * Item被点击时调用
	 */
	public void onAlarmClick(AlarmButton item);
}

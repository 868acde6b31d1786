package com.elvoro.Intcomex.component;

/**
 * 开、关状态变化时的监听接口
 */
public interface OnToggleListener {
	/**
	 * 开关的状态变化时触发
	 * @param toggle {true:'on', false:'off'}
	 */
	public void onToggle(boolean toggle);
}

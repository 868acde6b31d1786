package com.elvoro.Intcomex.component;

import java.util.Calendar;

/**
 * 日期选择监听
 */
public interface OnDateSelectedListener {
	/**
	 * 日期改变时执行此回调函数
	 */
	void onDateSelected(Calendar date);
}

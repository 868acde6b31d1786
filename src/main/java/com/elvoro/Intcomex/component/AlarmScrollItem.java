/*
 * Vertical, horizontally centred, unpadded cell of an AlarmScrollBar holding one AlarmButton built
 * from the given ItemData.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 每个Item的容器
 */
final class AlarmScrollItem extends LinearLayout {
    /** 按钮对象 */
	AlarmButton alarmButton;
	/** 所属的报警滚动条 */
	final AlarmScrollBar scrollBar;
	
	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public AlarmScrollItem(AlarmScrollBar who, Context context) {
		super(context);
		this.scrollBar = who;
		super.setGravity(Gravity.CENTER_HORIZONTAL);
		super.setPadding(0,0,0,0);
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 添加报警
	 * @param data 按钮数据
	 */
	public final void addAlarm(ItemData data) {
		// Each call creates a new button and points alarmButton at it.
		alarmButton = new AlarmButton(this.getContext());
		alarmButton.setItemData(data);
		// Non-clickable, so taps on the button are left to the enclosing views.
		alarmButton.setClickable(false);
		// 参数：宽高
		LinearLayout.LayoutParams params = 
		new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		super.addView(alarmButton, params);
	}
}

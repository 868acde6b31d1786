/*
 * Vertical, horizontally centred, unpadded toolbar cell holding a ToolbarButton built from a
 * ToolbarItemData.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 每个Item的容器
 */
final class ToolbarItemView extends LinearLayout {
	/** 按钮对象 */
	private ToolbarButton button;
	/** 所属的工具条 */
	final Toolbar toolbar;
	
	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public ToolbarItemView(Toolbar who, Context context) {
		super(context);
		this.toolbar = who;
		super.setGravity(Gravity.CENTER_HORIZONTAL);
		super.setPadding(0,0,0,0);
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 返回按钮
	 * @return button
	 */
	public final ToolbarButton getButton() {
		// Null until addButton has run; Toolbar calls addButton before it sets the click listener.
		return button;
	}
	
	/**
	 * 添加按钮
	 * @param data 按钮数据
	 */
	public final void addButton(ToolbarItemData data) {
		button = new ToolbarButton(this.getContext());
		// The icon is set as the button's background, so it stretches to the button's wrap-content
		// size.
		button.setBackgroundResource(data.iconResource);
		button.setItemData(data);
		// 参数：宽高
		LinearLayout.LayoutParams params = 
		new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Wrap-content parameters leave the cell's size to Toolbar, which fixes the cell's width
		// and height.
		super.addView(button, params);
	}
}

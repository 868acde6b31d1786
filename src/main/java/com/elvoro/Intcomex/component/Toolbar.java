/*
 * Horizontally scrolling toolbar that puts one cell per ToolbarItemData into a single horizontal
 * LinearLayout. setItems rebuilds the cells, sizes them so at most five fill the given width, and
 * gives every button one shared ToolbarClickListener that passes taps to itemClickListener.
 * Buttons are found again by their ToolbarAction to change selected or enabled state. Each layout,
 * scroll, or change to visible reports the scroll position and maximum scroll to scrollListener.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Toolbar extends HorizontalScrollView {
	/** 每个Item的高度 */
	private int itemHeight;
	/** 每个Item的宽度 */
	private float itemWidth;
	/** 滚动容器 */
	private LinearLayout container;
	
	/**
	 * The list last passed to setItems; its entries are cast to ToolbarItemData.
	 */
	private ArrayList items;	
	/**
	 * Receives every button tap through ToolbarClickListener; taps are dropped while it is null.
	 */
	OnToolbarItemClickListener itemClickListener;
	
	private OnScrollListener scrollListener;
	
	/** Toolbar按钮点击事件监听对象 */
	private OnClickListener itemClickHandler = new ToolbarClickListener(this);
	
	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public Toolbar(Context context) {
		super(context);
		initLayout();
	}

	/**
	 * 构造器
	 * @param context 上下文环境
	 * @param attrs XML属性集
	 */
	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}
	
	/**
	 * 构造器
	 */
	public Toolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}
	
	/**
	 * 布局初始化
	 */
	private void initLayout() {
		// A HorizontalScrollView takes one direct child, so every button goes into this container.
		super.removeAllViews();
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		super.addView(container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 设置状态
	 */
	public final void setItemSelected(ToolbarAction a, boolean s) {
		ToolbarItemView childView = null;
		ToolbarButton button = null;
		// The scan runs to the end, so if several buttons share an action the last one wins; with
		// no match nothing changes.
		for (int i = 0; i < container.getChildCount(); ++i) {
			childView = (ToolbarItemView)container.getChildAt(i);
			if (childView.getButton().getItemData().action == a) {
				button = childView.getButton();
			}
		}
		if (button != null) {
			button.setSelected(s);
		}
	}
	
	/**
	 * 设置按钮Enable
	 */
	public final void setItemEnabled(ToolbarAction a, boolean e) {
		ToolbarItemView childView = null;
		ToolbarButton button = null;
		// Same lookup as setItemSelected: the last match wins and no match is ignored.
		for (int i = 0; i < container.getChildCount(); ++i) {
			childView = (ToolbarItemView)container.getChildAt(i);
			if (childView.getButton().getItemData().action == a) {
				button = childView.getButton();
			}
		}
		if (button != null) {
			button.setEnabled(e);
		}
	}
	
	/**
	 * 设置项信息
	 * @param list 按钮列表
	 * @param width 按钮容器宽度
	 * @param h 每个按钮的高度
	 */
	public final void setItems(ArrayList list, int width, int h) {
		// Old buttons are removed, and the previous list object, if it is not the new one, is
		// emptied in place, before the new list is taken.
		container.removeAllViews();
		if (items != null && items != list) {
			items.clear();
		}
		itemHeight = h;
		items = list;
		// The width is divided as ints before it is stored: with width 500, seven items get (500 +
		// 1) / 5 = 100 each and scroll, while three items get 500 / 3 = 166 each.
		if (items.size() > 5) {
			// 一屏应该显示5个工具条选项,余下的通过滚动显示
			itemWidth = (width + 1) / 5;
		}
		else {
			itemWidth = width / items.size();
		}
		ToolbarItemData itemData = null;
		ToolbarItemView itemView = null;
		for (int i = 0; i < items.size(); ++i) {
			itemData = (ToolbarItemData)items.get(i);
			// 初始化
			itemView = new ToolbarItemView(this, getContext());
			// 添加按钮
			itemView.addButton(itemData);
			// 添加项到Toolbar
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)itemWidth, itemHeight);
			// Every cell has the same fixed width and height; each button's icon is centred in its
			// cell.
			container.addView(itemView, params);
			// 设置监听
			itemView.getButton().setOnClickListener(itemClickHandler);
		}
	}
	
	/**
	 * 设置监听
	 */
	public void setOnItemsClickListener(OnToolbarItemClickListener whichListener) {
		this.itemClickListener = whichListener;
	}
	
	/**
	 * 设置监听
	 */
	public void setOnScrollCallBack(OnScrollListener whichListener) {
		this.scrollListener = whichListener;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The maximum scroll is the container width minus the toolbar width, for example 700 - 500
		// = 200. scrollListener must be set before the first layout, scroll or visibility change,
		// because it is called without a check.
		scrollListener.onScroll(getScrollX(), (container.getMeasuredWidth() - getMeasuredWidth()));
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollListener.onScroll(getScrollX(), (container.getMeasuredWidth() - getMeasuredWidth()));
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only a change to VISIBLE reports; hiding reports nothing.
		if (visibility == View.VISIBLE) {
			scrollListener.onScroll(getScrollX(), container.getMeasuredWidth() - getMeasuredWidth());
		}
	}
}

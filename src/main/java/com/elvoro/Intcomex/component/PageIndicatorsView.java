/*
 * Shows a row of page indicator items, one PageItemView child per page, and marks the selected
 * page. The constructor reads styled attributes and applies them in a fixed order: item
 * background, then multi-select mode, then item count, then selected index. setItemCount keeps the
 * items list and the child views in step, and each new item takes the stored background resource.
 * setSelectIndex clears every item, then selects one and can show its 1-based number.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.Styleable;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-page indicators.
 */
public class PageIndicatorsView extends LinearLayout {
	/**
	 * A value of -1 means no background resource, so items added later keep their default
	 * background.
	 */
	private int itemBackgroundResource = -1;
	
	/**
	 * Holds the indicator items in page order, matching the children added by setItemCount.
	 */
	private List items;
	/**
	 * A value of -1 means no page is selected, and it is reset to -1 whenever multi-select mode
	 * changes.
	 */
	private int selectedIndex = -1;
	private boolean multiSelect;
	
	/**
	 * Whether shows the page number on the selected page.
	 */
	private boolean showPageNumber = false;
	
	public PageIndicatorsView(Context context) {
		this(context, null);
	}

	public PageIndicatorsView(Context context, AttributeSet attrs) {
		// Wraps the context with the indicator style and passes that same style as the default
		// style for attribute lookup.
		this(new ContextThemeWrapper(context, R.style.pageindicators_style), attrs, R.style.pageindicators_style);
	}

	public PageIndicatorsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		items = new ArrayList();
		context.getTheme().applyStyle(R.style.pageindicators_style, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PageIndicator, defStyleAttr, 0);
		
		// Indices 0 to 3 are positions in the Styleable.PageIndicator array, not resource ids.
		int selectIndex = typedArray.getInteger(0, 0);
		boolean multiSelect = typedArray.getBoolean(2, false);
		int itemCount = typedArray.getInteger(1, 0);
		int itemBackground = typedArray.getResourceId(3, -1);
		typedArray.recycle();
		
		// The background must be stored before items are created, and setSelectIndex must run
		// after the items exist because it throws in multi-select mode.
		setItemDrawable(itemBackground);
		setMultiSelectable(multiSelect);
		setItemCount(itemCount);
		if (!multiSelect) setSelectIndex(selectIndex);
	}

	private void setItemDrawable(Drawable itemBackground) {
		for (PageItemView item : (List<PageItemView>)items)
			((RelativeLayout)item.findViewById(R.id.liveview_pageindicator_item_layout)).setBackgroundDrawable(itemBackground);
	}
	
	public int getSelectIndex() {
		return selectedIndex;
	}
	
	public int getTotalPage() {
		return ((List)items).size();
	}
	
	public void setIsShowPageNumber(boolean show) {
		this.showPageNumber = show;
	}
	
	public void setItemCount(int count) {
		if (count < 0) throw new IllegalArgumentException("count cannot be smaller than zero");
		
		int currentCount = ((List)items).size();
		if (count > currentCount) {
			// Growing from 2 to 5 creates items at indices 2, 3 and 4.
			for (int idx = currentCount; idx < count; ++idx) {
				PageItemView item = new PageItemView(super.getContext());
				RelativeLayout itemContainer = (RelativeLayout)item.findViewById(R.id.liveview_pageindicator_item_layout);
				if (-1 != itemBackgroundResource) itemContainer.setBackgroundResource(itemBackgroundResource);
				((List)items).add(item);
				addView(item);
			}
		} else if (count < currentCount) {
			// Removes from the end so the indices still to be removed stay valid, e.g. shrinking
			// from 5 to 2 removes 4, then 3, then 2.
			for (int idx = currentCount - 1; idx >= count; --idx) {
				PageItemView item = (PageItemView)items.get(idx);
				
				((List)items).remove(idx);
				super.removeView(item);
			}
		}
	}

	/**
	 * Stores the resource so items created later get it too, and applies it to the current items.
	 */
	public void setItemDrawable(int resId) {
		itemBackgroundResource = resId;
		for (PageItemView item : (List<PageItemView>)items) ((RelativeLayout)item.findViewById(R.id.liveview_pageindicator_item_layout)).setBackgroundResource(resId);
	}
	
	public void setMultiSelectable(boolean multiselect) {
		// Only a real change of mode clears every item's selected state and the selected index.
		if (this.multiSelect != multiselect) {
			for (PageItemView item : (List<PageItemView>)items) item.setSelected(false);
			selectedIndex = -1;
			
			this.multiSelect = multiselect;
		}
	}
	
	/**
	 * Set the selected page index. If index is smaller than zero or not smaller than the page count, unselect all pages.
	 * Not allowed in multi-select mode.
	 */
	public void setSelectIndex(int index) {
		if (multiSelect) throw new IllegalStateException("cannot get select index under multi-select mode");
		
		int pageSize = ((List)items).size();
		// An index outside the page range unselects all pages, e.g. index 3 with 3 pages becomes
		// -1.
		if (index < 0 || index >= pageSize) index = -1;
		// Clears every item and hides every number first, so at most one page shows as selected.
		for (PageItemView item : (List<PageItemView>)items) {
			item.setSelected(false);
			((TextView)item.findViewById(R.id.liveview_pageindicator_item_text)).setVisibility(View.GONE);
		}
		if (index >= 0) {
			PageItemView curPage = (PageItemView)items.get(index);
			curPage.setSelected(true);
			// The number shown is 1-based, so index 0 displays "1".
			if (showPageNumber) {
				((TextView)curPage.findViewById(R.id.liveview_pageindicator_item_text)).setVisibility(View.VISIBLE);
				((TextView)curPage.findViewById(R.id.liveview_pageindicator_item_text)).setText(index+1+"");
			}
		}
		selectedIndex = index;
	}
}

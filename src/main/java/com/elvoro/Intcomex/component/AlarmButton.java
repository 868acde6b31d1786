/*
 * Image button that takes its look and state from an ItemData. Alarm data sets the alarm selector
 * background, selection, enabled state and visibility; any other type gets the "more" background
 * and is shown or hidden by its visible flag.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.widget.ImageButton;

import com.elvoro.Intcomex.R;

/**
 * 包装报警条目数据
 */
public final class AlarmButton extends ImageButton {
	/** 按钮数据 */
	private ItemData itemData;

	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public AlarmButton(Context context) {
		super(context);
	}

	/**
	 * 返回数据对象
	 * @return itemData
	 */
	public final ItemData getItemData() {
		return itemData;
	}

	/**
	 * 设置数据对象
	 * @param data
	 */
	public final void setItemData(ItemData data) {
		// Any type other than ALARM is cast to MoreItemData, so such data must be a MoreItemData.
		if (data.type == ItemType.ALARM) {
			AlarmItemData realData = (AlarmItemData)data;
			setBackgroundResource(R.drawable.alarm_item_selector);
			// An active alarm mirrors its selected flag; an inactive one is disabled and keeps its
			// current selection.
			if (realData.active) {
				if (realData.selected) {
					setSelected(true);
				}
				else {
					setSelected(false);
				}
			}
			else {
				setEnabled(false);
			}
			// A negative slot index means there is no slot, so the button keeps its space but is
			// not drawn.
			if (realData.slotIndex < 0) {
				setVisibility(INVISIBLE);
			}
		}
		else {
			setBackgroundResource(R.drawable.alarm_more);
			getLayoutParams();
			MoreItemData realData = (MoreItemData)data;
			if (realData.visible) {
				setVisibility(VISIBLE);
			}
			else {
				setVisibility(INVISIBLE);
			}
		}
		this.itemData = data;
	}
}

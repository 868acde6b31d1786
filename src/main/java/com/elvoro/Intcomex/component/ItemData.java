package com.elvoro.Intcomex.component;

/**
 * 条目数据
 */
public class ItemData {
	/** 数据类型 */
	public ItemType type;
	
	/**
	 * 构造器
	 * @param btype 数据类型
	 */
	public ItemData(ItemType btype) {
		// The type decides which subclass AlarmButton casts to: AlarmItemData for ALARM,
		// MoreItemData otherwise.
		type = btype;
	}
}

/*
 * Item data for the "more" entry, holding only whether its button is shown.
 */
package com.elvoro.Intcomex.component;

public final class MoreItemData extends ItemData {
	boolean visible;

	/**
	 * 构造器
	 * @param type 数据类型
	 */
	public MoreItemData(ItemType type, boolean visible) {
		super(type);
		this.visible = false;
		this.visible = visible;
	}

}

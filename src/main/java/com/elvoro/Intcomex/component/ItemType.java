package com.elvoro.Intcomex.component;

/**
 * 当前Item的类型
 */
public enum ItemType {
	/** 报警条目数据 */
	ALARM,
	/** 更多的条目数据 */
	MORE;
}

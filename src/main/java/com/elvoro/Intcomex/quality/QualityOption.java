/*
 * One selectable entry in the custom quality list: populateOptions sets selected, and the child
 * click handler reads index.
 */
package com.elvoro.Intcomex.quality;

/**
 * 清晰度选项
 * <p>包含选项id，label等信息
 */
public final class QualityOption {
	/** 选项id，和实际意义由type决定 */
	int index = -1;
	
	public QualityOption(QualityType type, int index, String label) {
        this.type = type;
		this.index = index;
        this.label = label;
	}

	/** 是否已选中 */
	boolean selected = false;
	
    /** 类型  */
	private QualityType type;
	
	/** 显示用标签 */
	String label;
	
}

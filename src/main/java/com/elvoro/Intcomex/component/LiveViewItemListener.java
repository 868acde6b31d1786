package com.elvoro.Intcomex.component;

/**
 * 预览项监听
 */
public interface LiveViewItemListener {
    /**
     * 重置
     */
    public void onReset();

    /**
     * 位置改变时调用
     * @param srcPosition 位置改变前位置
     * @param dstPosition 位置改变后位置
     * @param dragging 是否正在拖动
     */
    public void onPositionChanged(int srcPosition, int dstPosition, boolean dragging,
            boolean changed);

    /**
     * 新项添加时调用
     */
    public void onItemAdded(LiveViewItemContainer item);

    /**
     * 项删除时调用
     */
    public void onItemRemoved(LiveViewItemContainer view);
}

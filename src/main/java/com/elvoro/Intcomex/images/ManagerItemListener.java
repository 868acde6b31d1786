package com.elvoro.Intcomex.images;

import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.component.OnToolbarItemClickListener;

/**
 * 连接底部按钮操作的监听器。
 */
final class ManagerItemListener implements OnToolbarItemClickListener {
    /** 关联的 ImagesManagerActivity 实例。 */
    final ImagesManagerActivity activity;
    
    /**
     * 创建一个 ManagerItemListener 类实例。
     * 
     * @param parent ImagesManagerActivity 类的实例。
     */
    ManagerItemListener(ImagesManagerActivity parent) {
        // Holds the activity for the toolbar's lifetime.
        activity = parent;
    }
    
    /**
     * 接口实现。
     * 
     * @param button 消息的侦听源。
     */
    @Override
    public final void onItemClick(ToolbarButton button) {
        // Only the item's action is passed on, so onToolbarItemClick must dispatch on that action alone.
        activity.onToolbarItemClick(button.getItemData().action);
    }
}

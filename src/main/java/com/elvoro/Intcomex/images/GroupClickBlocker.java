/*
 * Group click listener for the image manager's ExpandableListView that reports every group click
 * as handled. As a result, tapping a group header never triggers the list's own expand or collapse
 * toggling.
 */
package com.elvoro.Intcomex.images;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 屏蔽分组列表框的点击。
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    /** 关联的 ImagesManagerActivity 实例。 */
    final ImagesManagerActivity activity;
    
    /**
     * 创建一个 GroupClickBlocker 类实例。
     * 
     * @param parent ImagesManagerActivity 类的实例。
     */
    GroupClickBlocker(ImagesManagerActivity parent) {
        activity = parent;
    }
    
    /** 接口实现 */
    @Override
    public final boolean onGroupClick(ExpandableListView parentView, View clickedView, int groupPosition, long id) {
        // Returning true consumes the click, so groups stay in whatever expanded state the code
        // put them in.
        return true;
    }
}

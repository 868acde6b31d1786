/*
 * Toggles the manager's edit mode from its edit button. Entering edit mode marks it on the
 * activity, calls updateTitle with true and 0, gives the button its cancel background, hides the
 * done button and shows the toolbar container. A tap while already in edit mode calls
 * exitEditMode.
 */
package com.elvoro.Intcomex.images;

import android.view.View;

import com.elvoro.Intcomex.R;

/**
 * 连接编辑按钮的监听器。
 */
final class ManagerEditClickListener implements View.OnClickListener {
    /** 关联的 ImagesManagerActivity 实例。 */
    final ImagesManagerActivity activity;
    
    /**
     * 创建一个 ManagerEditClickListener 类实例。
     * 
     * @param parent ImagesManagerActivity 类的实例。
     */
    ManagerEditClickListener(ImagesManagerActivity parent) {
        activity = parent;
    }

    /**
     * 处理 Android View.OnClickListener.onClick() 方法的调用。
     * 
     * @param v 消息的接收者。
     */
    @Override
    public final void onClick(View v) {
        // The flag is read from the activity on every tap, so this listener keeps no state of its
        // own.
        if (!activity.editMode) {
            activity.markEditMode();
            activity.updateTitle(true, 0);
            activity.editButton.setBackgroundResource(R.drawable.navigationbar_edit_cancel_button_selector);
            activity.doneButton.setVisibility(View.GONE);
            activity.setToolbarContainerVisible(true);
        }
        else {
            activity.exitEditMode();
        }
    }
}

package com.elvoro.Intcomex.images;

/**
 * 连接删除操作的监听器。
 */
final class ManagerDeleteListener implements ConfirmListener {
    /** 关联的 ImagesManagerActivity 实例。 */
    final ImagesManagerActivity activity;
    
    /**
     * 创建一个 ManagerDeleteListener 类实例。
     * 
     * @param parent ImagesManagerActivity 类的实例。
     */
    ManagerDeleteListener(ImagesManagerActivity parent) {
        // The listener holds this activity for its whole lifetime.
        activity = parent;
    }

    /** 接口实现 */
    @Override
    public final void onConfirmed() {
        // Deletion runs only after confirmation.
        activity.deleteSelectedImages();
    }
}

package com.elvoro.Intcomex.images;

/**
 * 连接删除操作的监听器。
 */
final class ViewDeleteListener implements ConfirmListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    
    /**
     * Creates a ViewDeleteListener instance with specified parent class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewDeleteListener(ImagesViewActivity parent) {
        activity = parent;
    }

    /** 接口实现 */
    @Override
    public final void onConfirmed() {
        // Deletes whatever is current when confirmation arrives, not when the dialog opened.
        activity.deleteCurrentImage();
    }
}

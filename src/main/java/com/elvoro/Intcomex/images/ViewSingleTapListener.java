package com.elvoro.Intcomex.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvoro.Intcomex.util.LogUtil;

/**
 * 执行单击事件的处理程序。
 */
final class ViewSingleTapListener extends GestureDetector.SimpleOnGestureListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    
    /**
     * Creates a ViewSingleTapListener instance with specified parent.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewSingleTapListener(ImagesViewActivity parent) {
        activity = parent;
    }
    
    /** 接口实现  */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        LogUtil.noOpD();
        // Fires only after a double tap is ruled out, so one tap toggles the bar once.
        activity.toggleControls();
        
        // Consumes the event
        return true;
    }
}

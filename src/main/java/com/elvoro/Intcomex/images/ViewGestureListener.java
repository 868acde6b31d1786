/*
 * Gesture callbacks for the image viewer, each working on the activity's current ImageViewTouch. A
 * double tap switches between zoom levels. A scroll pans the image unless activity.scrolling is
 * set during a pinch. A confirmed single tap toggles the controls. Handlers do nothing to the
 * image when there is no current view.
 */
package com.elvoro.Intcomex.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvoro.Intcomex.util.LogUtil;

/**
 * 图像视图的手势事件处理程序。
 */
final class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    
    /**
     * Creates a ViewGestureListener instance with specified parent class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewGestureListener(ImagesViewActivity parent) {
        activity = parent;
    }
    
    /** 接口实现 */
    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        LogUtil.noOpD();
        ImageViewTouch view = activity.getCurrentImageView();
        if (null != view) {
            // When currentScale is below 1, a view scaled past 2 recenters at scale 1, and any
            // other view zooms to 3 around the tap point.
            if (view.currentScale < 1) {
                if (view.getScale() > 2) {
                    view.zoomCentered(1);
                }
                else {
                    view.zoomTo(3, event.getX(), event.getY());
                }
            }
            else if (view.getScale() > (view.minScale + view.maxScale) / 2) {
                view.zoomCentered(view.minScale);
            }
            else {
                view.zoomTo(view.maxScale, event.getX(), event.getY());
            }
        }
        
        // Consumes the double tap event
        return true;
    }
    
    /** 接口实现 */
    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2,
            float distanceX, float distanceY) {
        LogUtil.noOpD();
        if (!activity.scrolling) {
            ImageViewTouch view = activity.getCurrentImageView();
            if (null != view) {
                // Scroll distances run opposite to the finger's movement, so they are negated to
                // make the image follow the finger.
                view.translate(-distanceX, -distanceY);
                view.center();
                view.center();
            }
        }
        
        // Consumes the scroll event
        return true;
    }

    /** 接口实现 */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        LogUtil.noOpD();
        activity.toggleControls();
        
        // Consumes the event
        return true;
    }
    
    /** 接口实现 */
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        LogUtil.noOpD();
        return super.onSingleTapUp(event);
    }
}

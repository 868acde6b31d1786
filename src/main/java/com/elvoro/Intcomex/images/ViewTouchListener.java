package com.elvoro.Intcomex.images;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现的触摸事件处理程序。
 */
final class ViewTouchListener implements View.OnTouchListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    /**
     * Creates a ViewTouchListener instance with specified parent class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewTouchListener(ImagesViewActivity parent) {
        activity = parent;
    }
    
    /**
     * Implementation of Android OnTouchListener.onTouch() method.
     * 
     * @param view The View the touch event has been dispatched to.
     * @param event The MotionEvent object containing full data about the event.
     * @return True to indicate the listener has consumed the event, 
     *         false otherwise.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Videos only feed tapDetector and return false, so the event keeps propagating.
        ImageItem imageItem = (ImageItem) activity.images.get(activity.currentIndex);
        if (MediaType.VIDEO == imageItem.type) {
            // 对于视频的播放，单击处理
            activity.tapDetector.onTouchEvent(event);
            
            // Do not consume the event
            return false;
        }
        
        // Fling and pan gestures are ignored during a pinch (scrolling) and while the pager moves
        // (zooming).
        if (!activity.scrolling && !activity.zooming) {
            activity.gestureDetector.onTouchEvent(event);
        }
        
        if (!activity.zooming) {
            activity.scaleDetector.onTouchEvent(event);
        }
        
        // 取得当前的图像视图
        ImageViewTouch view2 = activity.getCurrentImageView();
        // With no current image view, the event is still consumed.
        if (null == view2) {
            
            // Consume the event from the listener
            return true;
        }
        
        if (!activity.scrolling) {
            Matrix matrix = view2.getDisplayMatrix();
            // Maps the bitmap bounds to screen coordinates. The 0.1 px tolerance keeps an image
            // exactly as wide as the view pageable.
            RectF rectF = new RectF(0, 0, view2.bitmapState.bitmap.getWidth(), 
                    view2.bitmapState.bitmap.getHeight());
            matrix.mapRect(rectF);

            // 图像左右两边都超出视图时，不交给 ViewPager 处理
            if (rectF.right > view2.getWidth() + 0.1
                    && rectF.left < -0.1) {
                // Consume the event from the listener
                return true;
            }
            
            // The pager's exceptions are logged and dropped so touch handling continues.
            try {
                // 让 ViewPager 处理滑动手势
                activity.viewPager.onTouchEvent(event);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Consume the event from the listener
        return true;
    }
}

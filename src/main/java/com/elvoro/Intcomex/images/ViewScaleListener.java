/*
 * Pinch-zoom handling for the current image. onScaleBegin sets activity.scrolling, which makes
 * onScroll ignore drags. onScale applies the running scale around the focus and keeps the scale
 * and focus in fields. onScaleEnd clamps the kept scale to the view's min and max with an
 * animateZoom, calls center, and clears scrolling 300 ms later through ResetScaleRunnable.
 */
package com.elvoro.Intcomex.images;

import android.view.ScaleGestureDetector;

import com.elvoro.Intcomex.util.LogUtil;

/**
 * 图像视图的缩放手势处理程序。
 */
final class ViewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    /** 当前视图的缩放比率。 */
    private float currentScale;
    /** 当前视图的横向焦点位置。 */
    private float lastFocusX;
    /** 当前视图的纵向焦点位置。 */
    private float lastFocusY;
    
    /**
     * Creates a ViewScaleListener instance with specified paremt class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewScaleListener(ImagesViewActivity parent) {
        activity = parent;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        LogUtil.noOpD();
        float scaleFactor = detector.getScaleFactor();
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        
        ImageViewTouch view = activity.getCurrentImageView();
        if (null != view) {
            // The detector's factor applies to each event, so it multiplies the view's present
            // scale: scale 2 with factor 1.1 gives 2.2.
            float scale = view.getScale() * scaleFactor;

            // 计算当前缩放比率
            currentScale = scale;
            lastFocusX = focusX;
            lastFocusY = focusY;

            // The image is redrawn only while the gesture is in progress; the kept scale and focus
            // update either way.
            if (detector.isInProgress()) {
                view.scaleAround(scale, focusX, focusY);
            }
        }

        // Consumes the event
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        LogUtil.noOpD();
        activity.scrolling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        LogUtil.noOpD();

        ImageViewTouch view = activity.getCurrentImageView();
        if (null != view) {
            String message = "currentScale: " + currentScale + ", maxZoom: " + view.maxScale;
            LogUtil.noOpD();
            // Above max, e.g. currentScale 6 with max 4, animateZoom runs from ratio 1.5 to 1
            // around the last focus, then scale 4 is applied with scaleAroundNoRedraw. Below min
            // works the same way against minScale, and in-range values are applied directly.
            if (currentScale > view.maxScale) {
                view.animateZoom(currentScale / view.maxScale, 1, lastFocusX, lastFocusY);
                currentScale = view.maxScale;
                view.scaleAroundNoRedraw(currentScale, lastFocusX, lastFocusY);
            }
            else if (currentScale < view.minScale) {
                view.animateZoom(currentScale / view.minScale, 1, lastFocusX, lastFocusY);
                currentScale = view.minScale;
                view.scaleAroundNoRedraw(currentScale, lastFocusX, lastFocusY);
            }
            else {
                view.scaleAround(currentScale, lastFocusX, lastFocusY);
            }
            
            view.center();
            // activity.scrolling is cleared only 300 ms after the pinch ends, so onScroll keeps
            // ignoring drags until then.
            view.postDelayed(new ResetScaleRunnable(this), 300L);
        }
    }
}

package com.elvoro.Intcomex.images;

import android.support.v4.view.ViewPager;

import com.elvoro.Intcomex.util.LogUtil;

/**
 * 对图像滚动事件的处理。
 */
final class ViewPageChangeListener implements ViewPager.OnPageChangeListener {
    /** 关联的 ImagesViewActivity 实例。 */
    final ImagesViewActivity activity;
    
    /**
     * Creates a ViewPageChangeListener instance with specified parent class.
     * 
     * @param parent ImagesViewActivity used as parent.
     */
    ViewPageChangeListener(ImagesViewActivity parent) {
        activity = parent;
    }
    
    /**
     * 接口实现。
     * 
     * @param arg0 状态变化，为 ViewPager.SCROLL_STATE_DRAGGING，
     *             ViewPager.SCROLL_STATE_SETTLING，或 ViewPager.SCROLL_STATE_IDLE 之一。
     */
    @Override
    public final void onPageScrollStateChanged(int arg0) {
        // zooming is true only while the user drags. Settling and idle clear it.
        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.zooming = true;
        }
        else {
            activity.zooming = false;
        }
    }

    /**
     * 接口实现。
     * 
     * @param arg0 指定的位置。
     * @param arg1 指定的偏斜。
     * @param arg2 指定的边测的偏斜。
     */
    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        // Every scroll callback sets zooming again. Only a state change clears it.
        activity.zooming = true;
    }

    /**
     * 接口实现与当前滚动列表中的位置有关。
     * 
     * @param arg0 指定的位置。
     */
    @Override
    public final void onPageSelected(int arg0) {
        String message = "onPageSelected, position: " + arg0;
        LogUtil.noOpD();
        
        // The outgoing page's view must be fetched before currentIndex changes.
        ImageViewTouch view = activity.pagerAdapter.getImageViewAt(activity.currentIndex);
        activity.currentIndex = arg0;
        activity.updateCounter();
        
        if (null != view) {
            // The page being left is given its own bitmap again.
            view.setBitmap(view.bitmapState.bitmap);
        }
    }
};

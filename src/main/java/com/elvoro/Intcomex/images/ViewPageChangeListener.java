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
     * @param state 状态变化，为 ViewPager.SCROLL_STATE_DRAGGING，
     *             ViewPager.SCROLL_STATE_SETTLING，或 ViewPager.SCROLL_STATE_IDLE 之一。
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        // zooming is true only while the user drags. Settling and idle clear it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.zooming = true;
        }
        else {
            activity.zooming = false;
        }
    }

    /**
     * 接口实现。
     * 
     * @param position 指定的位置。
     * @param positionOffset 指定的偏斜。
     * @param positionOffsetPixels 指定的边测的偏斜。
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll callback sets zooming again. Only a state change clears it.
        activity.zooming = true;
    }

    /**
     * 接口实现与当前滚动列表中的位置有关。
     * 
     * @param position 指定的位置。
     */
    @Override
    public final void onPageSelected(int position) {
        String message = "onPageSelected, position: " + position;
        LogUtil.noOpD();
        
        // The outgoing page's view must be fetched before currentIndex changes.
        ImageViewTouch view = activity.pagerAdapter.getImageViewAt(activity.currentIndex);
        activity.currentIndex = position;
        activity.updateCounter();
        
        if (null != view) {
            // The page being left is given its own bitmap again.
            view.setBitmap(view.bitmapState.bitmap);
        }
    }
};

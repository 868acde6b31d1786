/*
 * Animation that fades an image's background from opaque to transparent and then removes the image
 * from layout.
 */
package com.elvoro.Intcomex.component;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 淡出动画
 */
public final class FadeOutAnimation extends Animation {
    /** 所作用的图片 */
    private ImageView target;
    /** 父窗口 */
    private LiveViewGroup parentGroup;

    /**
     * 构造器
     * @param a 图片
     * @param b 父窗口
     */
    public FadeOutAnimation(ImageView a, LiveViewGroup b) {
        this.target = a;
        this.parentGroup = b;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (target != null) {
            // The alpha is (1 - t) * 255, so t = 0.5 gives 127; the image must have a background
            // drawable.
            target.getBackground().setAlpha((int) ((1.0f - interpolatedTime) * 255f));
            // Only on the final frame does the image become GONE and the parent group get redrawn.
            if (interpolatedTime == 1f) {
                target.setVisibility(View.GONE);
                if (parentGroup != null) {
                    parentGroup.invalidate();
                }
            }
        }
    }
}

/*
 * A ViewPager subclass that adds no behaviour; both constructors only forward to ViewPager.
 */
package com.elvoro.Intcomex.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageViewPager(Context context) {
		super(context);
	}
}

package com.elvoro.Intcomex.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImagesGridView extends GridView{

	public ImagesGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The shift keeps the value inside MeasureSpec's 30-bit size field; the top two bits carry the
	 * mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /* Measures with a very large AT_MOST height so that all rows are laid out */
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}

}

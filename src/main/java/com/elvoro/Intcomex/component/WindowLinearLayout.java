/*
 * Linear layout that paints a two-pixel frame around itself, using window_frame_selected_color
 * when selected and light grey otherwise. setViewSelected stores the state, tells the registered
 * OnViewSelectedListener and asks for a redraw, so onDraw picks up the new colour.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elvoro.Intcomex.R;

public class WindowLinearLayout extends LinearLayout{
	private boolean selected = false;
	private int width, height;
	private OnViewSelectedListener viewSelectedListener;
	
	public WindowLinearLayout(Context context) {
		super(context);
	}
	
	public WindowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final boolean isViewSelected() {
		return selected;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = this.getMeasuredWidth();
		height = this.getMeasuredHeight();
		Paint paint = new Paint();
		// Nothing is drawn until the view has a measured non-zero size.
		if (width > 0 && height > 0) {
			paint.setStyle(Paint.Style.STROKE);
			if (selected) {
				paint.setColor(WindowLinearLayout.this.getResources()
						.getColor(R.color.window_frame_selected_color));
			}
			else {
				paint.setColor(Color.LTGRAY);
			}
			paint.setAntiAlias(true);
			// Two one-pixel stroke rectangles, the second inset by one pixel, form the frame: for
			// a 100 by 50 view they are (0,0,100,50) and (1,1,99,49). Zero corner radii make them
			// plain rectangles.
			canvas.drawRoundRect(new RectF(0, 0, width, height), 0, 0, paint);
			canvas.drawRoundRect(new RectF(1, 1, width - 1, height - 1), 0, 0, paint);
		}
	}
	
	/**
	 * 监听事件
	 */
	public void setOnViewSelectedListener(OnViewSelectedListener whichListener) {
		this.viewSelectedListener = whichListener;
	}
	
	/**
	 * 设置选中状态
	 */
	public void setViewSelected(boolean s) {
		selected = s;
		// The listener is told even when the state does not change.
		if (viewSelectedListener != null) {
			viewSelectedListener.onSelected(s);
		}
		invalidate();
	}
}

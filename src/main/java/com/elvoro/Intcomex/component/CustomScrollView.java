package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Zoom container of one live or playback window. It holds the window's surface; zooming enlarges
 * the surface to maxScale times the container and lets one finger pan it in both directions.
 * Touches are only taken while zoomed, so taps and swipes otherwise reach LiveViewGroup.
 */
public class CustomScrollView extends LinearLayout {
	/** True once a finger has dragged the enlarged picture, so a pending centring is dropped. */
	boolean scrollable = false;
	private boolean zoomed = false;
	private float maxScale = 1.0F;
	private int maxWidth;
	private int maxHeight;
	/** Surface size before zooming, restored when the zoom ends. */
	private int normalWidth;
	private int normalHeight;
	/** Surface size while zoomed. */
	private int zoomedWidth;
	private int zoomedHeight;
	private float lastX;
	private float lastY;
	private GestureDetector gestureDetector;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxWidth(int width) {
		this.maxWidth = width;
	}

	public void setMaxHeight(int height) {
		this.maxHeight = height;
	}

	public void setMaxScale(float scale) {
		this.maxScale = scale;
	}

	/**
	 * Receives the events while zoomed, e.g. a single tap that toggles the control bars.
	 */
	public void setGestureDetector(GestureDetector detector) {
		this.gestureDetector = detector;
	}

	public boolean isZoomed() {
		return this.zoomed;
	}

	/**
	 * Zooming in sizes the surface to maxScale times this view, but never beyond maxScale times
	 * the largest window (maxWidth x maxHeight), and centres it once the new size is laid out.
	 * Zooming out gives the surface its earlier size back, unless a layout since the zoom (back to
	 * four windows, say) has sized it already, and scrolls home.
	 */
	public void setZoom(boolean zoom) {
		if (getChildCount() == 0 || zoom == this.zoomed) {
			return;
		}
		View content = getChildAt(0);
		ViewGroup.LayoutParams params = content.getLayoutParams();
		this.zoomed = zoom;
		this.scrollable = false;
		if (zoom) {
			this.normalWidth = params.width;
			this.normalHeight = params.height;
			params.width = Math.min((int) (getWidth() * this.maxScale), (int) (this.maxWidth * this.maxScale));
			params.height = Math.min((int) (getHeight() * this.maxScale), (int) (this.maxHeight * this.maxScale));
			this.zoomedWidth = params.width;
			this.zoomedHeight = params.height;
			content.setLayoutParams(params);
			post(new DeferredScrollRunnable(this, (byte) 0));
		} else {
			if (params.width == this.zoomedWidth && params.height == this.zoomedHeight) {
				params.width = this.normalWidth;
				params.height = this.normalHeight;
				content.setLayoutParams(params);
			}
			scrollTo(0, 0);
		}
	}

	/**
	 * Centres the enlarged surface in this view.
	 */
	final void performDeferredScroll() {
		View content = getChildAt(0);
		scrollTo(Math.max(0, (content.getWidth() - getWidth()) / 2),
				Math.max(0, (content.getHeight() - getHeight()) / 2));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.zoomed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.zoomed) {
			return false;
		}
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastX = event.getX();
			this.lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			this.scrollable = true;
			// The picture follows the finger and stops at its edges.
			View content = getChildAt(0);
			int dx = (int) (this.lastX - event.getX());
			int dy = (int) (this.lastY - event.getY());
			dx = Math.max(-getScrollX(), Math.min(dx, content.getWidth() - getWidth() - getScrollX()));
			dy = Math.max(-getScrollY(), Math.min(dy, content.getHeight() - getHeight() - getScrollY()));
			post(new ScrollByRunnable(this, dx, dy));
			this.lastX = event.getX();
			this.lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}
}

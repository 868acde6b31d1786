package com.elvoro.Intcomex.playback.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.Intcomex.R;

import java.util.ArrayList;

/**
 * A column of numbers that is turned by dragging it up or down; the item in the middle row is the
 * current one. Every change of the current item is told to the change listeners.
 */
public class WheelView extends View {
	/** Rows shown: the current item in the middle, two above and two below. */
	private static final int VISIBLE_ITEMS = 5;
	/** An animated move takes this many steps of STEP_TIME ms each. */
	private static final int SCROLL_STEPS = 5;
	private static final long STEP_TIME = 20L;

	private NumberWheelAdapter adapter;
	private boolean cyclic = false;
	private int currentItem = 0;
	private final ArrayList listeners = new ArrayList();
	private final Paint paint = new Paint();
	private final int itemHeight;
	private float dragStartY;
	/** How far, in pixels, the rows stand off their rest position while dragged or scrolled. */
	private float offset = 0F;
	private int scrollTarget;
	private int scrollStep;
	private final Runnable scrollStepper = new ScrollStepper();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setTextSize(18F * getResources().getDisplayMetrics().scaledDensity);
		this.itemHeight = (int) (this.paint.getTextSize() * 2F);
	}

	public final void setAdapter(NumberWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public final void addChangeListener(WheelListener listener) {
		this.listeners.add(listener);
	}

	public final int getCurrentItem() {
		return this.currentItem;
	}

	public final void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Moves to the item at index. Animated, the wheel first scrolls there and the item changes when
	 * the scroll ends, so right after this call getCurrentItem still gives the old item. On a cyclic
	 * wheel an index out of range wraps round; otherwise it is ignored.
	 */
	public final void setCurrentItem(int index, boolean animated) {
		if (this.adapter == null || this.adapter.getItemsCount() == 0) {
			return;
		}
		int count = this.adapter.getItemsCount();
		if (this.cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		removeCallbacks(this.scrollStepper);
		if (animated) {
			this.scrollTarget = index;
			this.scrollStep = 0;
			post(this.scrollStepper);
		} else {
			this.offset = 0F;
			moveTo(index);
		}
	}

	private void moveTo(int index) {
		if (index == this.currentItem) {
			invalidate();
			return;
		}
		this.currentItem = index;
		invalidate();
		for (Object listener : this.listeners) {
			((WheelListener) listener).onWheelScrolled(this);
		}
	}

	/**
	 * The item that stands steps rows away from the current one, or -1 past either end of a wheel
	 * that is not cyclic.
	 */
	private int itemAt(int steps) {
		int count = this.adapter.getItemsCount();
		int index = this.currentItem + steps;
		if (this.cyclic) {
			return (index % count + count) % count;
		}
		return index < 0 || index >= count ? -1 : index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize(this.itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.adapter == null || this.adapter.getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(this.scrollStepper);
			this.offset = 0F;
			this.dragStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			this.offset = event.getY() - this.dragStartY;
			// Dragging up by a whole row brings the next item to the middle, dragging down the one
			// before; the wheel stops at the ends unless it is cyclic.
			while (Math.abs(this.offset) >= this.itemHeight) {
				int step = this.offset < 0 ? 1 : -1;
				if (itemAt(step) == -1) {
					this.offset = 0F;
					this.dragStartY = event.getY();
					break;
				}
				this.dragStartY -= step * this.itemHeight;
				this.offset = event.getY() - this.dragStartY;
				moveTo(itemAt(step));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Let go past half a row, the wheel settles on the next row.
			int step = 0;
			if (Math.abs(this.offset) > this.itemHeight / 2F) {
				step = this.offset < 0 ? 1 : -1;
			}
			this.offset = 0F;
			if (step != 0 && itemAt(step) != -1) {
				moveTo(itemAt(step));
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(getResources().getColor(R.color.playback_wheel_bg));
		if (this.adapter == null || this.adapter.getItemsCount() == 0) {
			return;
		}
		float centerX = getWidth() / 2F;
		float centerY = getHeight() / 2F;
		// The middle row, between two lines.
		this.paint.setColor(getResources().getColor(R.color.playback_wheel_line));
		canvas.drawLine(0F, centerY - this.itemHeight / 2F, getWidth(), centerY - this.itemHeight / 2F, this.paint);
		canvas.drawLine(0F, centerY + this.itemHeight / 2F, getWidth(), centerY + this.itemHeight / 2F, this.paint);
		float textOffset = (this.paint.descent() + this.paint.ascent()) / 2F;
		for (int steps = -VISIBLE_ITEMS / 2 - 1; steps <= VISIBLE_ITEMS / 2 + 1; steps++) {
			int index = itemAt(steps);
			if (index == -1) {
				continue;
			}
			this.paint.setColor(getResources().getColor(steps == 0 ? R.color.playback_wheel_current : R.color.playback_wheel_text));
			float y = centerY + steps * this.itemHeight + this.offset;
			canvas.drawText(this.adapter.getItem(index), centerX, y - textOffset, this.paint);
		}
	}

	/**
	 * One step of an animated move: the rows slide towards the target, and the last step makes it
	 * the current item.
	 */
	private final class ScrollStepper implements Runnable {
		@Override
		public void run() {
			WheelView.this.scrollStep++;
			if (WheelView.this.scrollStep < SCROLL_STEPS) {
				WheelView.this.offset = -(WheelView.this.scrollTarget - WheelView.this.currentItem) * WheelView.this.itemHeight
						* WheelView.this.scrollStep / (float) SCROLL_STEPS;
				invalidate();
				postDelayed(this, STEP_TIME);
			} else {
				WheelView.this.offset = 0F;
				moveTo(WheelView.this.scrollTarget);
			}
		}
	}
}

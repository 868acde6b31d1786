package com.elvoro.Intcomex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.playback.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Playback time ruler. The current time stands under the fixed cursor in the middle; the hour
 * scale and the recorded files scroll under it. Dragging the ruler and letting go selects the
 * time that is then under the cursor: dragging to the left goes later, to the right earlier.
 */
public class TimeBar extends View {
	/** Width of one hour on the ruler, in dp. */
	private static final float HOUR_WIDTH_DP = 60F;
	/** Height of the band that shows the recorded files, in dp. */
	private static final float FILE_BAND_DP = 16F;

	private final float pixelsPerSecond;
	private final int touchSlop;
	private final Paint paint = new Paint();
	private OnDateSelectedListener timeBarCallback;
	/** The recorded files; offsetX and width in pixels from the start of the first file's day. */
	private final ArrayList spans = new ArrayList();
	private Calendar origin;
	private Calendar currentTime = Calendar.getInstance();
	/** Time of day under the cursor, with the state of the drag in progress. */
	private TimeOfDay cursor;
	private boolean dragging = false;

	public TimeBar(Context context) {
		this(context, null);
	}

	public TimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pixelsPerSecond = HOUR_WIDTH_DP * getResources().getDisplayMetrics().density / 3600F;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.cursor = new TimeOfDay(secondsOfDay(this.currentTime));
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(11F * getResources().getDisplayMetrics().scaledDensity);
	}

	private static int secondsOfDay(Calendar time) {
		return time.get(Calendar.HOUR_OF_DAY) * 3600 + time.get(Calendar.MINUTE) * 60 + time.get(Calendar.SECOND);
	}

	public void setTimeBarCallback(OnDateSelectedListener callback) {
		this.timeBarCallback = callback;
	}

	/**
	 * Takes a list of TimeRange, one per recorded file.
	 */
	public void setFileList(List fileList) {
		this.spans.clear();
		if (fileList.isEmpty()) {
			invalidate();
			return;
		}
		this.origin = (Calendar) ((TimeRange) fileList.get(0)).getStart().clone();
		this.origin.set(Calendar.HOUR_OF_DAY, 0);
		this.origin.set(Calendar.MINUTE, 0);
		this.origin.set(Calendar.SECOND, 0);
		this.origin.set(Calendar.MILLISECOND, 0);
		int bandHeight = (int) (FILE_BAND_DP * getResources().getDisplayMetrics().density);
		for (Object item : fileList) {
			TimeRange range = (TimeRange) item;
			long start = range.getStart().getTimeInMillis();
			long end = range.getEnd().getTimeInMillis();
			float offsetX = (start - this.origin.getTimeInMillis()) / 1000F * this.pixelsPerSecond;
			int width = (int) Math.max(1F, (end - start) / 1000F * this.pixelsPerSecond);
			this.spans.add(new TimeSpanInfo(offsetX, 0F, width, bandHeight, range.getIndex(), range.getStart(), range.getEnd()));
		}
		invalidate();
	}

	public void clearFiles() {
		this.spans.clear();
		invalidate();
	}

	public int getFileCount() {
		return this.spans.size();
	}

	/**
	 * Moves the ruler so the given time stands under the cursor. Ignored while the ruler is
	 * being dragged.
	 */
	public void setCurrentTime(Calendar time) {
		if (this.dragging) {
			return;
		}
		this.currentTime = (Calendar) time.clone();
		this.cursor = new TimeOfDay(secondsOfDay(this.currentTime));
		invalidate();
	}

	/**
	 * Back to the empty bar at the present time.
	 */
	public void reset() {
		this.spans.clear();
		this.dragging = false;
		this.currentTime = Calendar.getInstance();
		this.cursor = new TimeOfDay(secondsOfDay(this.currentTime));
		invalidate();
	}

	/**
	 * The time under the cursor with the ruler moved by offset pixels.
	 */
	private long timeAt(float offset) {
		return this.currentTime.getTimeInMillis() - (long) (offset / this.pixelsPerSecond * 1000F);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.dragging = true;
			this.cursor.startDrag(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			this.cursor.dragOffset = event.getX() - this.cursor.dragStart;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.dragging = false;
			this.cursor.dragOffset = event.getX() - this.cursor.dragStart;
			if (Math.abs(this.cursor.dragOffset) > this.touchSlop) {
				Calendar selected = (Calendar) this.currentTime.clone();
				selected.setTimeInMillis(timeAt(this.cursor.dragOffset));
				setCurrentTime(selected);
				if (this.timeBarCallback != null) {
					this.timeBarCallback.onDateSelected((Calendar) selected.clone());
				}
			} else {
				this.cursor.dragOffset = 0F;
				invalidate();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float center = width / 2F;
		float drag = this.cursor.dragOffset;
		long now = this.currentTime.getTimeInMillis();
		canvas.drawColor(getResources().getColor(R.color.component_timebar_bg));

		// Recorded files, placed against the cursor's position on the same ruler.
		this.paint.setColor(getResources().getColor(R.color.component_timebar_file));
		if (this.origin != null) {
			float cursorX = (now - this.origin.getTimeInMillis()) / 1000F * this.pixelsPerSecond;
			for (Object item : this.spans) {
				TimeSpanInfo span = (TimeSpanInfo) item;
				float left = center + span.offsetX - cursorX + drag;
				float top = (height - span.height) / 2F + span.offsetY;
				canvas.drawRect(left, top, left + span.width, top + span.height, this.paint);
			}
		}

		// Hour marks from the first one left of the view to the last one right of it.
		this.paint.setColor(getResources().getColor(R.color.component_timebar_scale));
		Calendar mark = (Calendar) this.currentTime.clone();
		mark.set(Calendar.MINUTE, 0);
		mark.set(Calendar.SECOND, 0);
		mark.set(Calendar.MILLISECOND, 0);
		mark.add(Calendar.HOUR_OF_DAY, -(int) ((center + Math.abs(drag)) / (this.pixelsPerSecond * 3600F)) - 1);
		float x = center + (mark.getTimeInMillis() - now) / 1000F * this.pixelsPerSecond + drag;
		while (x <= width) {
			canvas.drawLine(x, 0F, x, height / 4F, this.paint);
			TimeOfDay hour = new TimeOfDay(mark.get(Calendar.HOUR_OF_DAY) * 3600);
			canvas.drawText(hour.label, x + 2F, height / 4F + this.paint.getTextSize(), this.paint);
			mark.add(Calendar.HOUR_OF_DAY, 1);
			x = center + (mark.getTimeInMillis() - now) / 1000F * this.pixelsPerSecond + drag;
		}

		// The cursor and the time under it.
		this.paint.setColor(getResources().getColor(R.color.component_timebar_cursor));
		canvas.drawLine(center, 0F, center, height, this.paint);
		Calendar shown = (Calendar) this.currentTime.clone();
		shown.setTimeInMillis(timeAt(drag));
		String label = String.format("%s:%02d", new TimeOfDay(secondsOfDay(shown)).label, shown.get(Calendar.SECOND));
		canvas.drawText(label, center + 4F, height - 4F, this.paint);
	}
}

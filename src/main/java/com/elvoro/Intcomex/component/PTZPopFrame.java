package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.util.MiscUtils;

import java.util.HashMap;

/**
 * Touch layer over a window. One finger sends eight-way direction events to the arrow listener;
 * two fingers send a pinch result to the zoom listener.
 */
public class PTZPopFrame extends RelativeLayout {
	public static long CLICK_TIMEOUT_MS;
	public static String TAG = "PTZPopFrame";
	private OnValuesChangedListener arrowListener;
	private boolean arrowActive;
	private float[] currentPoints;
	private int currentDirection;
	private float[] downPoints;
	private GestureDetector gestureDetector;
	private PtzTouchState lastPointerRemaining;
	private PtzTouchState lastPointerUp;
	private boolean multiMode;
	/**
	 * Tracks active pointers by pointer id. Masking the action with 255 lets pointer down and up
	 * events for any index reach the cases below.
	 */
	private HashMap pointers;
	private long pressTime;
	private OnToggleListener zoomListener;

	static {
		CLICK_TIMEOUT_MS = 200L;
	}

	public PTZPopFrame(Context paramContext) {
		super(paramContext);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public PTZPopFrame(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public PTZPopFrame(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		int i = paramMotionEvent.getPointerCount();
		int j = paramMotionEvent.getActionIndex();
		int k = paramMotionEvent.getPointerId(j);
		if (this.gestureDetector != null)
			this.gestureDetector.onTouchEvent(paramMotionEvent);

		switch(paramMotionEvent.getAction() & 255){
			case 0:  
				PtzTouchState localPtzTouchState2 = new PtzTouchState(this, k);
				localPtzTouchState2.setPoint(paramMotionEvent.getX(j),
						paramMotionEvent.getY(j));
				this.pointers.put(Integer.valueOf(k), localPtzTouchState2);
				break;
			case 5:
				PtzTouchState localPtzTouchState1 = new PtzTouchState(this, k);
				localPtzTouchState1.setPoint(paramMotionEvent.getX(j),
						paramMotionEvent.getY(j));
				this.pointers.put(Integer.valueOf(k), localPtzTouchState1);
				break;
			case 1:
			case 3:
			case 6:
				PtzTouchState localPtzTouchState3 = (PtzTouchState) this.pointers
						.get(Integer.valueOf(k));
				float f1 = paramMotionEvent.getX(j);
				float f2 = paramMotionEvent.getY(j);
				localPtzTouchState3.currentPoint[0] = f1;
				localPtzTouchState3.currentPoint[1] = f2;
				// While two pointers are tracked, the one lifted becomes lastPointerUp; the final
				// one lifted becomes lastPointerRemaining. A normal two-finger pinch sets both
				// before multi mode ends.
				if (2 == this.pointers.size()) {
					this.lastPointerUp = localPtzTouchState3;
				} else if (1 == this.pointers.size()) {
					this.lastPointerRemaining = localPtzTouchState3;
				}
				pointers.remove(Integer.valueOf(k));
				break;
		}
		
		// A second finger stops any running arrow, sending action 1, before pinch handling starts.
		if (i >= 2) {
			setMultiMode(true);
			if (this.arrowActive) {
				this.arrowListener.onValuesChanged(this.currentDirection, 1,
						false);
				this.arrowActive = false;
			}
		}

		if (this.multiMode) {
			switch(paramMotionEvent.getAction()&255)
			{
				case 0:
				case 2:
					break;
				default:
					if ((paramMotionEvent.getAction() & 255) == 3) {
						setMultiMode(false);
						this.pointers.clear();
						break;
					}
					int m = paramMotionEvent.getPointerCount();
					// Ends on the event with one pointer left, which is the final up. Fingers that
					// end farther apart than they started give true.
					if (1 == m) {
						setMultiMode(false);
						double d1 = MiscUtils.distance(this.lastPointerUp.startPoint,
								this.lastPointerRemaining.startPoint);
						double d2 = MiscUtils.distance(this.lastPointerUp.currentPoint,
								this.lastPointerRemaining.currentPoint);
						boolean bool = false;
						if (d2 > d1) {
							bool = true;
						} else {
							bool = false;
						}
						this.zoomListener.onToggle(bool);
					}
					break;
			}

		} else {
			switch(paramMotionEvent.getAction())
			{
				case 0:
					this.downPoints[0] = paramMotionEvent.getRawX();
					this.downPoints[1] = paramMotionEvent.getRawY();
					this.currentPoints[0] = paramMotionEvent.getRawX();
					this.currentPoints[1] = paramMotionEvent.getRawY();
					this.currentDirection = -1;
					this.pressTime = System.currentTimeMillis();
					break;
	
				case 1:
				case 3:
					// A release under 200 ms after the press counts as short and is sent along
					// with stop action 1. With no active arrow, the release only plays the click
					// sound.
					boolean isShortPress = System.currentTimeMillis() - this.pressTime < CLICK_TIMEOUT_MS;
					if (this.arrowActive) {
						this.arrowListener.onValuesChanged(this.currentDirection,
								1, isShortPress);
						this.arrowActive = false;
						break;
					}
	
					playSoundEffect(0);
					break;
	
				case 2:
					this.currentPoints[0] = paramMotionEvent.getRawX();
					this.currentPoints[1] = paramMotionEvent.getRawY();
					double d3 = MiscUtils.distance(this.downPoints, this.currentPoints);
					// Moves under 30 px are ignored, measured from the point of the last direction
					// update.
					if (d3 < 30.0D)
						break;
					double d4 = Math.abs(this.currentPoints[1]-this.downPoints[1])/ d3;
					double d5 = Math.asin(d4);
					// angle of the move in [0, 2*PI), measured from the positive x axis
					double d6 = d5;
					// Screen y grows downward, so the angle increases clockwise on screen.
					if ((this.currentPoints[0] > this.downPoints[0])
							&& (this.currentPoints[1] >= this.downPoints[1]))
						d6 = d5;
				
					if ((this.currentPoints[0] <= this.downPoints[0])
							&& (this.currentPoints[1] > this.downPoints[1])) {
						d6 = Math.PI - d5;
					}	

					if ((this.currentPoints[0] < this.downPoints[0])
							&& (this.currentPoints[1] <= this.downPoints[1])) {
						d6 = Math.PI + d5;
					}	

					if ((this.currentPoints[0] >= this.downPoints[0])
							&& (this.currentPoints[1] < this.downPoints[1]))
						d6 = 2 * Math.PI - d5;
				
					// one of eight directions, each covering PI/4
					int n = (int) ((d6+0.39269908169872414)%6.283185307179586/0.7853981633974483);
					// The listener gets action 0 only when the direction changes. The start point
					// then moves up to the current point, so each later segment is measured
					// afresh.
					if (this.currentDirection != n) {
						this.arrowListener.onValuesChanged(n, 0, false);
						this.currentDirection = n;
						this.arrowActive = true;
					}
					this.downPoints[0] = this.currentPoints[0];
					this.downPoints[1] = this.currentPoints[1];
					break;
			}
		}
		
		return true;
	}

	public void setGestureDetector(GestureDetector paramGestureDetector) {
		this.gestureDetector = paramGestureDetector;
	}

	public void setMultiMode(boolean paramBoolean) {
		this.multiMode = paramBoolean;
	}

	public void setOnArrowActionListener(OnValuesChangedListener paramListener) {
		this.arrowListener = paramListener;
	}

	public void setOnZoomActionListener(OnToggleListener paramListener) {
		this.zoomListener = paramListener;
	}
}

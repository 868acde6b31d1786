/*
 * Turns touches on the PTZ overlay into direction and zoom callbacks. With one finger, each
 * stretch of at least 30 pixels of movement is classed into one of eight sectors, and a change of
 * sector goes to the arrow listener with action 0; lifting sends action 1 with whether the press
 * lasted under CLICK_TIMEOUT_MS, while a lift with no active arrow only plays a click. Once two or
 * more pointers are down, multi mode closes any active arrow and, when the last finger lifts,
 * tells the zoom listener whether the pinch's two fingers ended farther apart than they started.
 * Every event first goes to the gesture detector when one is set.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.util.MiscUtils;

import java.util.HashMap;

public class PTZPopFrame extends RelativeLayout {
	/**
	 * Presses shorter than this many milliseconds are flagged as short on release.
	 */
	public static long CLICK_TIMEOUT_MS;
	public static String TAG = "PTZPopFrame";
	private OnValuesChangedListener arrowListener;
	private boolean arrowActive;
	private float[] currentPoints;
	/**
	 * -1 until a sector is chosen; reset on each down so the first sector of a gesture is always
	 * reported.
	 */
	private int currentDirection;
	private float[] downPoints;
	private GestureDetector gestureDetector;
	/**
	 * Lift records of a pinch: lastPointerUp is set when a pointer lifts while two are tracked,
	 * lastPointerRemaining when the final one lifts, and the zoom check compares the two.
	 */
	private PtzTouchState lastPointerRemaining;
	private PtzTouchState lastPointerUp;
	private boolean multiMode;
	/**
	 * Tracked pointers keyed by pointer id, added on each down and removed on each lift.
	 */
	private HashMap pointers;
	private long pressTime;
	private OnToggleListener zoomListener;

	static {
		CLICK_TIMEOUT_MS = 200L;
	}

	public PTZPopFrame(Context context) {
		super(context);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public PTZPopFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public PTZPopFrame(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.downPoints = new float[2];
		this.currentPoints = new float[2];
		this.currentDirection = -1;
		this.pressTime = -1L;
		this.multiMode = false;
		this.arrowActive = false;
		this.pointers = new HashMap();
	}

	public boolean onTouchEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		int pointerIndex = event.getActionIndex();
		int pointerId = event.getPointerId(pointerIndex);
		if (this.gestureDetector != null)
			this.gestureDetector.onTouchEvent(event);

		// The masked action lets secondary pointers' downs and ups be recorded with their own
		// index and id.
		switch(event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_DOWN:  
				PtzTouchState downPointer = new PtzTouchState(this, pointerId);
				downPointer.setPoint(event.getX(pointerIndex),
						event.getY(pointerIndex));
				this.pointers.put(Integer.valueOf(pointerId), downPointer);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				PtzTouchState addedPointer = new PtzTouchState(this, pointerId);
				addedPointer.setPoint(event.getX(pointerIndex),
						event.getY(pointerIndex));
				this.pointers.put(Integer.valueOf(pointerId), addedPointer);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
				PtzTouchState liftedPointer = (PtzTouchState) this.pointers
						.get(Integer.valueOf(pointerId));
				float upX = event.getX(pointerIndex);
				float upY = event.getY(pointerIndex);
				liftedPointer.currentPoint[0] = upX;
				liftedPointer.currentPoint[1] = upY;
				// The map size before removal tells which pointer of a pinch this is.
				if (2 == this.pointers.size()) {
					this.lastPointerUp = liftedPointer;
				} else if (1 == this.pointers.size()) {
					this.lastPointerRemaining = liftedPointer;
				}
				pointers.remove(Integer.valueOf(pointerId));
				break;
		}
		
		// Any event with two or more pointers switches to multi mode and closes an active arrow
		// with action 1, not marked short.
		if (pointerCount >= 2) {
			setMultiMode(true);
			if (this.arrowActive) {
				this.arrowListener.onValuesChanged(this.currentDirection, 1,
						false);
				this.arrowActive = false;
			}
		}

		if (this.multiMode) {
			switch(event.getAction()&MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
				default:
					// A cancel drops multi mode and all tracked pointers without reporting a zoom.
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
						setMultiMode(false);
						this.pointers.clear();
						break;
					}
					int eventPointerCount = event.getPointerCount();
					// One pointer on a non-move event means the last finger is lifting; start
					// distance 100 and end distance 180 report true, while 180 to 100 or equal
					// distances report false.
					if (1 == eventPointerCount) {
						setMultiMode(false);
						double startDistance = MiscUtils.distance(this.lastPointerUp.startPoint,
								this.lastPointerRemaining.startPoint);
						double endDistance = MiscUtils.distance(this.lastPointerUp.currentPoint,
								this.lastPointerRemaining.currentPoint);
						boolean spreadApart = false;
						if (endDistance > startDistance) {
							spreadApart = true;
						} else {
							spreadApart = false;
						}
						this.zoomListener.onToggle(spreadApart);
					}
					break;
			}

		} else {
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					this.downPoints[0] = event.getRawX();
					this.downPoints[1] = event.getRawY();
					this.currentPoints[0] = event.getRawX();
					this.currentPoints[1] = event.getRawY();
					this.currentDirection = -1;
					this.pressTime = System.currentTimeMillis();
					break;
	
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					boolean isShortPress = System.currentTimeMillis() - this.pressTime < CLICK_TIMEOUT_MS;
					if (this.arrowActive) {
						this.arrowListener.onValuesChanged(this.currentDirection,
								1, isShortPress);
						this.arrowActive = false;
						break;
					}
	
					playSoundEffect(SoundEffectConstants.CLICK);
					break;
	
				case MotionEvent.ACTION_MOVE:
					this.currentPoints[0] = event.getRawX();
					this.currentPoints[1] = event.getRawY();
					// Moves under 30 pixels from the current anchor are ignored, so small jitter
					// does not change direction.
					double moveDistance = MiscUtils.distance(this.downPoints, this.currentPoints);
					if (moveDistance < 30.0D)
						break;
					double sine = Math.abs(this.currentPoints[1]-this.downPoints[1])/ moveDistance;
					// asin of |dy| over the distance gives an angle between 0 and PI/2, which the
					// quadrant checks below turn into a full turn; since screen y grows downward,
					// the angle grows clockwise on screen.
					double baseAngle = Math.asin(sine);
					// angle of the move in [0, 2*PI), measured from the positive x axis
					double angle = baseAngle;
					if ((this.currentPoints[0] > this.downPoints[0])
							&& (this.currentPoints[1] >= this.downPoints[1]))
						angle = baseAngle;
				
					if ((this.currentPoints[0] <= this.downPoints[0])
							&& (this.currentPoints[1] > this.downPoints[1])) {
						angle = Math.PI - baseAngle;
					}	

					if ((this.currentPoints[0] < this.downPoints[0])
							&& (this.currentPoints[1] <= this.downPoints[1])) {
						angle = Math.PI + baseAngle;
					}	

					if ((this.currentPoints[0] >= this.downPoints[0])
							&& (this.currentPoints[1] < this.downPoints[1]))
						angle = 2 * Math.PI - baseAngle;
				
					// one of eight directions, each covering PI/4
					int direction = (int) ((angle+0.39269908169872414)%6.283185307179586/0.7853981633974483);
					// The sector adds half a sector before dividing, so sector 0 spans both sides
					// of the positive x axis: straight down gives (PI/2 + PI/8) / (PI/4) = 2.5,
					// sector 2, and straight up gives sector 6. Only a change of sector is
					// reported, with action 0, and it marks the arrow active for the release.
					if (this.currentDirection != direction) {
						this.arrowListener.onValuesChanged(direction, 0, false);
						this.currentDirection = direction;
						this.arrowActive = true;
					}
					// The anchor moves to the current point, so each new direction comes from the
					// latest stretch of movement rather than from the original press.
					this.downPoints[0] = this.currentPoints[0];
					this.downPoints[1] = this.currentPoints[1];
					break;
			}
		}
		
		// Every event is consumed so the frame keeps receiving the rest of the gesture.
		return true;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setMultiMode(boolean multiMode) {
		this.multiMode = multiMode;
	}

	public void setOnArrowActionListener(OnValuesChangedListener listener) {
		this.arrowListener = listener;
	}

	public void setOnZoomActionListener(OnToggleListener listener) {
		this.zoomListener = listener;
	}
}

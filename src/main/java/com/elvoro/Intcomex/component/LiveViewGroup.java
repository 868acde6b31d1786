package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Horizontally paged grid of live windows. Each page is one padded screen width and holds a 2x2
 * grid in many mode, otherwise one window. Tap, double tap, vertical window drag and page swipe
 * are all decided in one touch handler.
 */
public class LiveViewGroup extends RelativeLayout {
	/**
	 * Rebuilt on every layout pass from visible children only. Hit-testing and selection walk this
	 * list, so it stays empty until the first layout.
	 */
	private final ArrayList childContainers = new ArrayList();
	boolean clickEnabled = true;
	RefreshListener currentSelectedWindowListener;
	private int currentPage;
	private LayoutMode dragState = LayoutMode.NOMAL;
	private float dragLastX;
	private float dragLastY;
	private boolean dragStarted = false;
	private boolean horizontalScrolling = false;
	private int lastPage;
	LiveViewItemContainer lastSelectedContainer;
	private int liveWindowHeight;
	private int liveWindowWidth;
	private boolean manyMode;
	private IndexToggleListener pageChangeListener;
	private float pressRawX;
	private float pressRawY;
	private Scroller scroller;
	private float scrollDownX;
	private float scrollLastX;
	private int screenCount = 1;
	private float scrollUpX;
	LiveViewItemContainer selectedContainer;
	private boolean touchEnabled = true;
	private LiveViewItemListener windowLongClickListener;

	public LiveViewGroup(Context paramContext) {
		super(paramContext);
		initScroller(paramContext);
	}

	public LiveViewGroup(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initScroller(paramContext);
	}

	public LiveViewGroup(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initScroller(paramContext);
	}

	private void initScroller(Context paramContext) {
		this.scroller = new Scroller(paramContext);
	}

	private int getScreenCount() {
		return this.screenCount;
	}

	// Switches between single and multi window mode around the selected window
	public final void notifySelection(boolean paramBoolean) {
		// If no window reports itself selected, the previous selectedContainer stays in use. It
		// must be non-null before the mode switch below.
		Iterator localIterator = this.childContainers.iterator();
		while (localIterator.hasNext()) {
			LiveViewItemContainer localLiveViewItemContainer = (LiveViewItemContainer) localIterator
					.next();
			if (localLiveViewItemContainer.getWindowLayout().isViewSelected()) {
				this.selectedContainer = localLiveViewItemContainer;
				break;
			}
		}
		// Counts children that are not GONE (8). With only one visible window there is nothing to
		// switch between.
		int i = 0;
		for (int m = 0; m < getChildCount(); m++) {
			if (8 != getChildAt(m).getVisibility()) {
				i++;
			}
		}
		if ((i > 1) && (this.windowLongClickListener != null)) {
			int j;
			// Many mode has four windows per page in 2x2 order, so the single-window index is
			// 4*page + 2*row + column. Page 1, row 1, column 0 gives 6; going back, 6 / 4 gives
			// page 1.
			if (this.manyMode) {
				j = 4 * getCurrentPage()
						+ 2
						* this.selectedContainer.getRowIndex()
						+ this.selectedContainer.getColumnIndex();
			} else {
				j = getCurrentPage() / 4;
			}
			// Mode and page are updated before the listener runs, so it receives the new mode and
			// index.
			setIsManyMode(!this.manyMode);
			setCurrentPage(j);
			this.windowLongClickListener.onPositionChanged(j,
					this.selectedContainer.getWindowSerial(),
					this.manyMode, paramBoolean);
		}
	}

	public final boolean isManyMode() {
		return this.manyMode;
	}

	/**
	 * Advances the page-snap animation started in onTouchEvent. postInvalidate keeps frames coming
	 * until the Scroller finishes.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
		return;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		// Left edge is pageWidth*screenIndex + liveWindowWidth*column, where pageWidth is the
		// screen width minus left and right padding. With screen 1080, no padding, window 540,
		// page 2 and column 1, the window spans 2700 to 3240.
		int i = GlobalApplication.getInstance().getScreenWidth();
		int j = (GlobalApplication.getInstance().getPreviewRect()).left;
		int k = (GlobalApplication.getInstance().getPreviewRect()).top;
		int m = (GlobalApplication.getInstance().getPreviewRect()).right;
		int n = (GlobalApplication.getInstance().getPreviewRect()).bottom;
		GlobalApplication.getInstance().getStatusBarHeight();
		int i1 = GlobalApplication.getInstance().getScreenHeight();
		// Every child must be a LiveViewItemContainer or the cast below throws.
		this.childContainers.clear();
		int i2 = 0;
		while (i2 < getChildCount()) {
			LiveViewItemContainer localLiveViewItemContainer = (LiveViewItemContainer) getChildAt(i2);
			if (localLiveViewItemContainer.getVisibility() != 8) {
				int i3 = (i - j - m)
						* localLiveViewItemContainer.getScreenIndex();
				int i4 = i3 + this.liveWindowWidth
						* localLiveViewItemContainer.getColumnIndex();
				int i5 = i4 + this.liveWindowWidth;
				int i6;
				// Centres one row vertically, or two rows in many mode. With height 1920, no
				// padding and window 400, a single window's top is 760; in many mode the rows
				// start at 560 and 960. The snap-back in onTouchEvent repeats this formula and
				// must stay in step.
				if (this.manyMode) {
					i6 = (i1 - k - n - 2 * this.liveWindowHeight) / 2
							+ localLiveViewItemContainer.getRowIndex()
							* this.liveWindowHeight;
				} else {
					i6 = (i1 - k - n - this.liveWindowHeight) / 2;
				}
				localLiveViewItemContainer.layout(i4, i6, i5, i6
						+ this.liveWindowHeight);
				this.childContainers.add(localLiveViewItemContainer);
			}
			++i2;
		}
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		int i = 0;
		for (;;) {
			// Once all children are measured with 0 (UNSPECIFIED) specs, the scroll is reapplied
			// so the current page stays in view; the children's real size comes from onLayout.
			if (i >= getChildCount()) {
				super.onMeasure(paramInt1, paramInt2);
				int j = GlobalApplication.getInstance().getScreenWidth();
				int k = (GlobalApplication.getInstance().getPreviewRect()).left;
				int m = (GlobalApplication.getInstance().getPreviewRect()).right;
				int n = getCurrentPage();
				scrollTo((j - k - m) * n, 0);
				return;
			}
			getChildAt(i).measure(0, 0);
			++i;
		}
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		int i;
		if (this.touchEnabled) {
			// On ACTION_DOWN, picks the window under the finger, only among windows on the current
			// page. lastSelectedContainer keeps the previous pick so a double tap can check that
			// both taps hit the same window.
			if (0 == paramMotionEvent.getAction()) {
				this.lastSelectedContainer = this.selectedContainer;
				i = getCurrentPage();
				int j = (int) paramMotionEvent.getRawX();
				int k = (int) paramMotionEvent.getRawY();
				Iterator localIterator = this.childContainers.iterator();
				for (;;) {
					if (!localIterator.hasNext()) {
						// Nothing hit: the selection is cleared and the drag and tap branches
						// below are skipped for this gesture.
						this.selectedContainer = null;
						break;
					}
					LiveViewItemContainer localLiveViewItemContainer = (LiveViewItemContainer) localIterator
							.next();
					if (localLiveViewItemContainer.getScreenIndex() != i)
						continue;
					LinearLayout localLinearLayout = (LinearLayout) localLiveViewItemContainer
							.findViewById(R.id.liveview_surface_infotext_layout);
					int[] arrayOfInt = new int[2];
					localLinearLayout.getLocationInWindow(arrayOfInt);
					int m = localLinearLayout.getWidth();
					int n = localLinearLayout.getHeight();
					int i1 = arrayOfInt[0];
					int i2 = arrayOfInt[1];
					// skip windows that do not contain the touch point
					if ((j <=i1 || j >=i1 + m)  || (k <=i2 || k >=i2 + n)){
						continue;
					}
					this.selectedContainer = localLiveViewItemContainer;
					break;
				}
				if (this.selectedContainer != null) {
					// Brought to front so a dragged window draws over its neighbours. Afterwards
					// exactly one window is marked selected.
					this.selectedContainer.bringToFront();
					Iterator localIterator2 = this.childContainers.iterator();
					while (localIterator2.hasNext()) {
						LiveViewItemContainer localLiveViewItemContainer3 = (LiveViewItemContainer) localIterator2
								.next();
						localLiveViewItemContainer3.getWindowLayout()
								.setViewSelected(false);
					}
					this.selectedContainer.getWindowLayout().setViewSelected(
							true);
				}
			}
			// Dragging needs a playing window and is blocked once the gesture has become a page
			// swipe (LANDSCAPE).
			if ((this.selectedContainer != null)
					&& (this.selectedContainer.hasPlayingChannel())
					&& (LayoutMode.LANDSCAPE != this.dragState)) {
				float f1 = paramMotionEvent.getRawX();
				float f2 = paramMotionEvent.getRawY();
				switch (paramMotionEvent.getAction()) {
				case 0:
					this.dragLastX = f1;
					this.dragLastY = f2;
					this.dragStarted = false;
					break;
				case 2:
					float f3 = f1 - this.dragLastX;
					float f4 = f2 - this.dragLastY;
					if (!this.dragStarted)
					{
						// A 20 px slop applies before any drag counts. A drag starts only when the
						// move is more vertical than horizontal, and windowLongClickListener must
						// be set by then.
						if ((Math.abs(f3) > 20.0F)
								|| (Math.abs(f4) > 20.0F))
							this.dragStarted = true;
					}
					if ((this.dragStarted) && (Math.abs(f3) < Math.abs(f4))
							&& (LayoutMode.NOMAL == this.dragState)) {
						this.windowLongClickListener
								.onItemAdded(this.selectedContainer);
						requestLayout();
						this.dragState = LayoutMode.LONG;
					}
					if (LayoutMode.LONG == this.dragState) {
						View localView = this.selectedContainer;
						// Moves by the delta since the last event and then resets the reference
						// point, so each step is incremental.
						int i1 = (int) f3 + localView.getLeft();
						int i2 = i1 + localView.getWidth();
						int i3 = (int) f4 + localView.getTop();
						localView.layout(i1, i3, i2, i3 + localView.getHeight());
						localView.invalidate();
						invalidate();
						this.windowLongClickListener
								.onItemRemoved(this.selectedContainer);
						this.dragLastX = f1;
						this.dragLastY = f2;
					}
					break;
				case 1:
				case 3:
					// On release, the window is put back in its grid slot, computed as in
					// onLayout.
					if (LayoutMode.LONG == this.dragState) {
						LiveViewItemContainer localLiveViewItemContainer1 = this.selectedContainer;
						int i2 = GlobalApplication.getInstance().getScreenWidth();
						int i3 = (GlobalApplication.getInstance().getPreviewRect()).left;
						int i4 = (GlobalApplication.getInstance().getPreviewRect()).top;
						int i5 = (GlobalApplication.getInstance().getPreviewRect()).right;
						int i6 = (GlobalApplication.getInstance().getPreviewRect()).bottom;
						int i7 = GlobalApplication.getInstance().getScreenHeight();
						int i8;
						if (this.manyMode) {
							i8 = (i7 - i4 - i6 - 2 * this.liveWindowHeight) / 2
									+ localLiveViewItemContainer1.getRowIndex()
									* this.liveWindowHeight;
						} else {
							i8 = (i7 - i4 - i6 - this.liveWindowHeight) / 2;
						}
						int i9 = (i2 - i3 - i5)
								* localLiveViewItemContainer1.getScreenIndex()
								+ this.liveWindowWidth
								* localLiveViewItemContainer1.getColumnIndex();
						localLiveViewItemContainer1.layout(i9, i8, i9
								+ this.liveWindowWidth, i8
								+ this.liveWindowHeight);
						localLiveViewItemContainer1.invalidate();
						this.dragState = LayoutMode.NOMAL;
						this.windowLongClickListener.onReset();
					}
					break;
				}
			}
			// Page scrolling is ignored while a window is being dragged.
			if (LayoutMode.LONG != this.dragState) {
				float f5 = paramMotionEvent.getX();
				switch (paramMotionEvent.getAction()) {
				case 0:
					if (!this.scroller.isFinished())
						this.scroller.abortAnimation();
					this.scrollDownX = f5;
					this.scrollLastX = f5;
					this.horizontalScrolling = false;
					break;
				case 2:
					// Positive when the finger moved left. There is no scroll at the first page
					// when moving right, nor at the last page when moving left.
					int i3 = (int) (this.scrollDownX - f5);
					if (!this.horizontalScrolling) {
						if (Math.abs(i3) >= 20){
							if ((getScrollX() <= 0) && (i3 < 0)){
								this.horizontalScrolling = false;
							}else if ((getScrollX() < (getScreenCount() - 1)
									* getWidth())
									|| (i3 <= 0)){
								this.horizontalScrolling = true;
							}
							else
								this.horizontalScrolling = false;
						}
					}
					if (this.horizontalScrolling) {
						if (LayoutMode.NOMAL == this.dragState)
							this.dragState = LayoutMode.LANDSCAPE;
						// scrollDownX follows the finger only while scrolling, so a gesture that
						// never passed 20 px ends with no distance and no page change. scrollLastX
						// keeps the down position.
						this.scrollDownX = f5;
						scrollBy(i3, 0);
					}
					break;
				case 1:
					this.scrollUpX = f5;
					if (getWidth() > 0) {
						i = getCurrentPage();
						// More than 60 px in total moves one page; a finger ending right of its
						// start goes back a page. The result is clamped to [0, screenCount-1] and
						// animated over 200 ms. pageChangeListener must be set whenever the page
						// actually changes.
						if (Math.abs(this.scrollDownX - this.scrollLastX) > 60.0F) {
							if (this.scrollDownX > this.scrollLastX) {
								if (i > 0)
									--i;
							} else if (i < -1 + getScreenCount())
								++i;
						}
						int i4 = Math.max(0,
								Math.min(i, getScreenCount() - 1));
						if (getScrollX() != getWidth() * i4) {
							int i5 = getWidth() * i4 - getScrollX();
							this.scroller.startScroll(getScrollX(), 0, i5, 0,
									200);
							if (i4 != getCurrentPage())
								this.pageChangeListener
										.onToggle(i4, this.manyMode);
							setCurrentPage(i4);
							invalidate();
						}
					}
					break;
				}
			}
			if (this.selectedContainer != null) {
				float f6 = paramMotionEvent.getRawX();
				float f7 = paramMotionEvent.getRawY();
				switch (paramMotionEvent.getAction()) {
				case 0:
					this.pressRawX = f6;
					this.pressRawY = f7;
					this.dragStarted = false;
					break;
				case 1:
				case 3:
					float f8 = f6 - this.pressRawX;
					float f9 = f7 - this.pressRawY;
					// A tap moves at most 20 px on both axes, with no drag and no scroll.
					if (((Math.abs(f8) <=20) && (Math.abs(f9) <= 20))
							&& (!this.dragStarted) && (!horizontalScrolling)) {
						playSoundEffect(0);
						if (this.clickEnabled) {
							this.clickEnabled = false;
							// a second tap within the delay counts as a double click
							postDelayed(new LiveViewUpdateTask(this), 300);
						} else {
							this.clickEnabled = true;
							// On the second tap, only the same playing window toggles the layout
							// mode.
							if ((this.lastSelectedContainer == this.selectedContainer)
									&& (this.selectedContainer
											.hasPlayingChannel()))
								this.notifySelection(true);
						}
					}
					break;
				}
			}
			// dragState returns to NOMAL at the end of each gesture, so LANDSCAPE blocks dragging
			// for one gesture only.
			if ((1 == paramMotionEvent.getAction())
					|| (3 == paramMotionEvent.getAction()))
				this.dragState = LayoutMode.NOMAL;
			// All events are consumed while touch is enabled; otherwise none are.
			return true;
		}
		return false;
	}

	public void setCurrentPage(int paramInt) {
		this.currentPage = paramInt;
		this.lastPage = this.currentPage;
	}

	public void setIsManyMode(boolean paramBoolean) {
		this.manyMode = paramBoolean;
	}

	public void setIsTouchEnable(boolean paramBoolean) {
		this.touchEnabled = paramBoolean;
	}

	public void setLiveWindowHeight(int paramInt) {
		this.liveWindowHeight = paramInt;
	}

	public void setLiveWindowWidth(int paramInt) {
		this.liveWindowWidth = paramInt;
	}

	public void setOnCurrentSelectedWindowListener(RefreshListener paramListener) {
		this.currentSelectedWindowListener = paramListener;
	}

	public void setOnPageChangeListener(IndexToggleListener paramListener) {
		this.pageChangeListener = paramListener;
	}

	public void setOnWindowLongClickListener(LiveViewItemListener paramListener) {
		this.windowLongClickListener = paramListener;
	}

	public void setScreenCount(int paramInt) {
		this.screenCount = paramInt;
	}
}

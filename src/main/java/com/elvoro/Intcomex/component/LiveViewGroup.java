/*
 * Lays out video window containers as a horizontally paged grid, either one window per page or two
 * rows by two columns per page, and turns touches into selection, vertical drag, page flings and
 * double-tap mode switches. onLayout places each visible LiveViewItemContainer from its screen,
 * row and column index and records it in childContainers, which onTouchEvent then hit-tests. The
 * window size, mode, screen count and listeners are set from outside through the setters before
 * layout and touch matter. The page width in layout comes from the global screen width less the
 * preview rectangle's left and right values. A double tap on the same playing window calls
 * notifySelection, which flips the mode and moves to the page that holds that window in the other
 * mode.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveViewGroup extends RelativeLayout {
	/**
	 * Visible containers in child order from the last onLayout pass; onTouchEvent hit-tests only
	 * these, so a child made visible after layout cannot be selected until the next layout.
	 */
	private final ArrayList childContainers = new ArrayList();
	/**
	 * True when the next qualifying tap is a first tap; the first tap clears it and posts
	 * LiveViewUpdateTask, and a tap that finds it false sets it back.
	 */
	boolean clickEnabled = true;
	RefreshListener currentSelectedWindowListener;
	private int currentPage;
	/**
	 * NOMAL while idle, LONG while a window is being dragged vertically, LANDSCAPE once a
	 * horizontal page scroll starts; every ACTION_UP or ACTION_CANCEL returns it to NOMAL.
	 */
	private LayoutMode dragState = LayoutMode.NOMAL;
	/**
	 * Last raw position of the drag; until LONG starts it stays at the down point, so the 20-pixel
	 * start threshold is measured from the press.
	 */
	private float dragLastX;
	private float dragLastY;
	/**
	 * Set by the drag block once movement passes 20 pixels; the click block reads it to reject a
	 * release that followed a drag.
	 */
	private boolean dragStarted = false;
	private boolean horizontalScrolling = false;
	private int lastPage;
	/**
	 * Selection before the current press, kept so a second tap only toggles mode when it lands on
	 * the same window.
	 */
	LiveViewItemContainer lastSelectedContainer;
	private int liveWindowHeight;
	private int liveWindowWidth;
	/**
	 * True for the two-by-two grid of four windows per page, false for one window per page.
	 */
	private boolean manyMode;
	private IndexToggleListener pageChangeListener;
	private float pressRawX;
	private float pressRawY;
	private Scroller scroller;
	private float scrollDownX;
	private float scrollLastX;
	/**
	 * Number of horizontal pages; scrolling and the page snap clamp to 0..screenCount-1.
	 */
	private int screenCount = 1;
	private float scrollUpX;
	LiveViewItemContainer selectedContainer;
	private boolean touchEnabled = true;
	private LiveViewItemListener windowLongClickListener;

	public LiveViewGroup(Context context) {
		super(context);
		initScroller(context);
	}

	public LiveViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public LiveViewGroup(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	private void initScroller(Context context) {
		this.scroller = new Scroller(context);
	}

	private int getScreenCount() {
		return this.screenCount;
	}

	// Switches between single and multi window mode around the selected window
	public final void notifySelection(boolean startPlay) {
		// Takes the first container whose window layout reports selected; if none does,
		// selectedContainer keeps its previous value.
		Iterator iterator = this.childContainers.iterator();
		while (iterator.hasNext()) {
			LiveViewItemContainer container = (LiveViewItemContainer) iterator
					.next();
			if (container.getWindowLayout().isViewSelected()) {
				this.selectedContainer = container;
				break;
			}
		}
		// Counts every non-GONE child, not just the containers in childContainers; with one
		// visible window there is nothing to switch between, so nothing happens.
		int visibleCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (View.GONE != getChildAt(i).getVisibility()) {
				visibleCount++;
			}
		}
		if ((visibleCount > 1) && (this.windowLongClickListener != null)) {
			int newPosition;
			if (this.manyMode) {
				// Leaving many mode, the page becomes the index of the selected window, four per
				// page and two per row: page 1, row 1, column 0 gives 4 + 2 + 0 = 6.
				newPosition = 4 * getCurrentPage()
						+ 2
						* this.selectedContainer.getRowIndex()
						+ this.selectedContainer.getColumnIndex();
			} else {
				// Entering many mode, the single-window page is divided by four: page 6 gives 1,
				// the page that holds windows 4 to 7.
				newPosition = getCurrentPage() / 4;
			}
			// The mode is flipped before the listener call, so the listener receives the new mode
			// along with the new position.
			setIsManyMode(!this.manyMode);
			setCurrentPage(newPosition);
			this.windowLongClickListener.onPositionChanged(newPosition,
					this.selectedContainer.getWindowSerial(),
					this.manyMode, startPlay);
		}
	}

	public final boolean isManyMode() {
		return this.manyMode;
	}

	/**
	 * Called by the framework while drawing; as long as the scroller runs, each frame scrolls to
	 * its current point and posts another invalidate, which keeps the page-snap animation going
	 * until it finishes.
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

	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		// The page width is the screen width less the preview rectangle's left and right values,
		// and the vertical space is the screen height less its top and bottom.
		int screenWidth = GlobalApplication.getInstance().getScreenWidth();
		int paddingLeft = (GlobalApplication.getInstance().getPreviewRect()).left;
		int paddingTop = (GlobalApplication.getInstance().getPreviewRect()).top;
		int paddingRight = (GlobalApplication.getInstance().getPreviewRect()).right;
		int paddingBottom = (GlobalApplication.getInstance().getPreviewRect()).bottom;
		GlobalApplication.getInstance().getStatusBarHeight();
		int screenHeight = GlobalApplication.getInstance().getScreenHeight();
		// The list is rebuilt on every pass so it matches the visible children and their current
		// positions.
		this.childContainers.clear();
		int i = 0;
		while (i < getChildCount()) {
			// Each child is cast to LiveViewItemContainer, so any other child type throws here.
			LiveViewItemContainer container = (LiveViewItemContainer) getChildAt(i);
			if (container.getVisibility() != View.GONE) {
				// Pages sit side by side, so a container on screen 2 starts two page widths right
				// of the origin, then moves one window width right per column.
				int pageLeft = (screenWidth - paddingLeft - paddingRight)
						* container.getScreenIndex();
				int left = pageLeft + this.liveWindowWidth
						* container.getColumnIndex();
				int right = left + this.liveWindowWidth;
				int top;
				if (this.manyMode) {
					// Two rows are centred together: with 1000 pixels of height and 300-pixel
					// windows, row 0 starts at 200 and row 1 at 500.
					top = (screenHeight - paddingTop - paddingBottom - 2 * this.liveWindowHeight) / 2
							+ container.getRowIndex()
							* this.liveWindowHeight;
				} else {
					// A single window is centred on its own: 1000 pixels of height and a 300-pixel
					// window give top 350.
					top = (screenHeight - paddingTop - paddingBottom - this.liveWindowHeight) / 2;
				}
				container.layout(left, top, right, top
						+ this.liveWindowHeight);
				this.childContainers.add(container);
			}
			++i;
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int i = 0;
		for (;;) {
			if (i >= getChildCount()) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				int screenWidth = GlobalApplication.getInstance().getScreenWidth();
				int paddingLeft = (GlobalApplication.getInstance().getPreviewRect()).left;
				int paddingRight = (GlobalApplication.getInstance().getPreviewRect()).right;
				int page = getCurrentPage();
				// After measuring, the view jumps to the current page without animation, so a
				// re-measure after a mode or page change shows that page.
				scrollTo((screenWidth - paddingLeft - paddingRight) * page, 0);
				return;
			}
			// A spec of 0 is UNSPECIFIED mode with size 0, so each child sizes itself; onLayout
			// then sets the real bounds.
			getChildAt(i).measure(0, 0);
			++i;
		}
	}

	/**
	 * Runs four stages over each event: hit test on down, vertical drag of a playing window,
	 * horizontal paging, and tap detection; later stages read state that earlier ones set for the
	 * same event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int page;
		if (this.touchEnabled) {
			if (MotionEvent.ACTION_DOWN == event.getAction()) {
				this.lastSelectedContainer = this.selectedContainer;
				page = getCurrentPage();
				// Only containers on the current page are tested, and a touch on a window's exact
				// edge is not a hit; a miss on all of them clears the selection.
				int touchX = (int) event.getRawX();
				int touchY = (int) event.getRawY();
				Iterator iterator = this.childContainers.iterator();
				for (;;) {
					if (!iterator.hasNext()) {
						this.selectedContainer = null;
						break;
					}
					LiveViewItemContainer container = (LiveViewItemContainer) iterator
							.next();
					if (container.getScreenIndex() != page)
						continue;
					LinearLayout windowLayout = (LinearLayout) container
							.findViewById(R.id.liveview_surface_infotext_layout);
					int[] location = new int[2];
					windowLayout.getLocationInWindow(location);
					int layoutWidth = windowLayout.getWidth();
					int layoutHeight = windowLayout.getHeight();
					int layoutX = location[0];
					int layoutY = location[1];
					// skip windows that do not contain the touch point
					if ((touchX <=layoutX || touchX >=layoutX + layoutWidth)  || (touchY <=layoutY || touchY >=layoutY + layoutHeight)){
						continue;
					}
					this.selectedContainer = container;
					break;
				}
				// A hit brings the window above its siblings so it draws over them while dragged,
				// and makes it the only one marked selected.
				if (this.selectedContainer != null) {
					this.selectedContainer.bringToFront();
					Iterator clearIterator = this.childContainers.iterator();
					while (clearIterator.hasNext()) {
						LiveViewItemContainer otherContainer = (LiveViewItemContainer) clearIterator
								.next();
						otherContainer.getWindowLayout()
								.setViewSelected(false);
					}
					this.selectedContainer.getWindowLayout().setViewSelected(
							true);
				}
			}
			// Dragging needs a selected window with a playing channel and is skipped once this
			// gesture has turned into a page scroll.
			if ((this.selectedContainer != null)
					&& (this.selectedContainer.hasPlayingChannel())
					&& (LayoutMode.LANDSCAPE != this.dragState)) {
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.dragLastX = rawX;
					this.dragLastY = rawY;
					this.dragStarted = false;
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = rawX - this.dragLastX;
					float dy = rawY - this.dragLastY;
					if (!this.dragStarted)
					{
						if ((Math.abs(dx) > 20.0F)
								|| (Math.abs(dy) > 20.0F))
							this.dragStarted = true;
					}
					// A drag more vertical than horizontal switches to LONG once per gesture,
					// telling the listener through onItemAdded before requesting layout.
					if ((this.dragStarted) && (Math.abs(dx) < Math.abs(dy))
							&& (LayoutMode.NOMAL == this.dragState)) {
						this.windowLongClickListener
								.onItemAdded(this.selectedContainer);
						requestLayout();
						this.dragState = LayoutMode.LONG;
					}
					// In LONG the window follows the finger by the delta since the last event;
					// moving dragLast afterwards keeps each delta incremental, so moves of 5 then
					// 7 pixels shift it 12 in total.
					if (LayoutMode.LONG == this.dragState) {
						View view = this.selectedContainer;
						int newLeft = (int) dx + view.getLeft();
						int newRight = newLeft + view.getWidth();
						int newTop = (int) dy + view.getTop();
						view.layout(newLeft, newTop, newRight, newTop + view.getHeight());
						view.invalidate();
						invalidate();
						this.windowLongClickListener
								.onItemRemoved(this.selectedContainer);
						this.dragLastX = rawX;
						this.dragLastY = rawY;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// On release the dragged window returns to its grid slot by the same formula
					// as onLayout, and the listener gets onReset.
					if (LayoutMode.LONG == this.dragState) {
						LiveViewItemContainer container = this.selectedContainer;
						int screenWidth = GlobalApplication.getInstance().getScreenWidth();
						int paddingLeft = (GlobalApplication.getInstance().getPreviewRect()).left;
						int paddingTop = (GlobalApplication.getInstance().getPreviewRect()).top;
						int paddingRight = (GlobalApplication.getInstance().getPreviewRect()).right;
						int paddingBottom = (GlobalApplication.getInstance().getPreviewRect()).bottom;
						int screenHeight = GlobalApplication.getInstance().getScreenHeight();
						int top;
						if (this.manyMode) {
							top = (screenHeight - paddingTop - paddingBottom - 2 * this.liveWindowHeight) / 2
									+ container.getRowIndex()
									* this.liveWindowHeight;
						} else {
							top = (screenHeight - paddingTop - paddingBottom - this.liveWindowHeight) / 2;
						}
						int left = (screenWidth - paddingLeft - paddingRight)
								* container.getScreenIndex()
								+ this.liveWindowWidth
								* container.getColumnIndex();
						container.layout(left, top, left
								+ this.liveWindowWidth, top
								+ this.liveWindowHeight);
						container.invalidate();
						this.dragState = LayoutMode.NOMAL;
						this.windowLongClickListener.onReset();
					}
					break;
				}
			}
			// Paging runs whenever no window drag is in progress, including for events the drag
			// block already handled.
			if (LayoutMode.LONG != this.dragState) {
				float x = event.getX();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new touch stops any running snap animation so the page is judged from
					// where it stopped.
					if (!this.scroller.isFinished())
						this.scroller.abortAnimation();
					this.scrollDownX = x;
					this.scrollLastX = x;
					this.horizontalScrolling = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Positive when the finger moves left, which scrolls toward higher pages.
					int deltaX = (int) (this.scrollDownX - x);
					if (!this.horizontalScrolling) {
						// Once the finger has moved 20 pixels, scrolling starts unless it would go
						// left of page 0 or right past the last page: at scrollX 0 a rightward
						// finger move is refused.
						if (Math.abs(deltaX) >= 20){
							if ((getScrollX() <= 0) && (deltaX < 0)){
								this.horizontalScrolling = false;
							}else if ((getScrollX() < (getScreenCount() - 1)
									* getWidth())
									|| (deltaX <= 0)){
								this.horizontalScrolling = true;
							}
							else
								this.horizontalScrolling = false;
						}
					}
					// While scrolling, scrollDownX follows the finger so each scrollBy applies
					// only the latest delta, and LANDSCAPE keeps the drag block off for the rest
					// of the gesture.
					if (this.horizontalScrolling) {
						if (LayoutMode.NOMAL == this.dragState)
							this.dragState = LayoutMode.LANDSCAPE;
						this.scrollDownX = x;
						scrollBy(deltaX, 0);
					}
					break;
				case MotionEvent.ACTION_UP:
					this.scrollUpX = x;
					if (getWidth() > 0) {
						page = getCurrentPage();
						// scrollLastX still holds the press point, so the fling compares it with
						// the last scroll point: press at 500 and last move at 400 is 100 pixels
						// leftward and goes one page up; 60 pixels or less keeps the page.
						if (Math.abs(this.scrollDownX - this.scrollLastX) > 60.0F) {
							if (this.scrollDownX > this.scrollLastX) {
								if (page > 0)
									--page;
							} else if (page < -1 + getScreenCount())
								++page;
						}
						// The target is clamped to 0..screenCount-1 and animated over 200 ms from
						// the current scroll; the listener is told only when the page changes, and
						// nothing happens when the view already sits on the target.
						int targetPage = Math.max(0,
								Math.min(page, getScreenCount() - 1));
						if (getScrollX() != getWidth() * targetPage) {
							int distance = getWidth() * targetPage - getScrollX();
							this.scroller.startScroll(getScrollX(), 0, distance, 0,
									200);
							if (targetPage != getCurrentPage())
								this.pageChangeListener
										.onToggle(targetPage, this.manyMode);
							setCurrentPage(targetPage);
							invalidate();
						}
					}
					break;
				}
			}
			if (this.selectedContainer != null) {
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.pressRawX = rawX;
					this.pressRawY = rawY;
					this.dragStarted = false;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					float moveX = rawX - this.pressRawX;
					float moveY = rawY - this.pressRawY;
					// A release counts as a tap only if the finger stayed within 20 pixels of the
					// press on both axes and neither a drag nor a page scroll began.
					if (((Math.abs(moveX) <=20) && (Math.abs(moveY) <= 20))
							&& (!this.dragStarted) && (!horizontalScrolling)) {
						playSoundEffect(SoundEffectConstants.CLICK);
						if (this.clickEnabled) {
							this.clickEnabled = false;
							// a second tap within the delay counts as a double click
							postDelayed(new LiveViewUpdateTask(this), 300);
						} else {
							// A tap that finds clickEnabled false re-arms it; only when it lands
							// on the window that was selected before this press, and that window
							// is playing, does it call notifySelection with true.
							this.clickEnabled = true;
							if ((this.lastSelectedContainer == this.selectedContainer)
									&& (this.selectedContainer
											.hasPlayingChannel()))
								this.notifySelection(true);
						}
					}
					break;
				}
			}
			// Every gesture ends back in NOMAL, so LANDSCAPE only blocks dragging until the finger
			// lifts.
			if ((MotionEvent.ACTION_UP == event.getAction())
					|| (MotionEvent.ACTION_CANCEL == event.getAction()))
				this.dragState = LayoutMode.NOMAL;
			// All events are consumed while touch is enabled; when disabled, false lets them go to
			// the parent.
			return true;
		}
		return false;
	}

	public void setCurrentPage(int page) {
		// lastPage is kept equal to currentPage on every set.
		this.currentPage = page;
		this.lastPage = this.currentPage;
	}

	public void setIsManyMode(boolean manyMode) {
		this.manyMode = manyMode;
	}

	public void setIsTouchEnable(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public void setLiveWindowHeight(int height) {
		this.liveWindowHeight = height;
	}

	public void setLiveWindowWidth(int width) {
		this.liveWindowWidth = width;
	}

	public void setOnCurrentSelectedWindowListener(RefreshListener listener) {
		this.currentSelectedWindowListener = listener;
	}

	public void setOnPageChangeListener(IndexToggleListener listener) {
		this.pageChangeListener = listener;
	}

	public void setOnWindowLongClickListener(LiveViewItemListener listener) {
		this.windowLongClickListener = listener;
	}

	public void setScreenCount(int count) {
		this.screenCount = count;
	}
}

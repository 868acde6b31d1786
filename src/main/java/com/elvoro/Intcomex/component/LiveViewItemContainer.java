/*
 * Holds one live video window: a surface, an info text, progress and refresh indicators, record
 * and PTZ frames and three sets of animated direction arrows, plus the page, row and column
 * indices and window serial that LiveViewGroup uses to place it and map it to a position.
 * bindViews looks up every child view by id and must run after the layout is inflated and before
 * any getter or arrow method, since the view fields are null until then. The two arrow methods
 * switch visibility and start or stop each arrow's AnimationDrawable background, and
 * hasPlayingChannel gates dragging and double-tap switching in LiveViewGroup.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

public class LiveViewItemContainer extends RelativeLayout {
	public static String TAG = "LiveViewItemContainer";
	private RelativeLayout allArrowFrame;
	private RelativeLayout arrowAddFrame;
	/**
	 * Four corner arrows each; updateAddSubArrows shows the add and sub sets as alternatives.
	 */
	private ImageView[] arrowAddImages;
	private ImageView[] arrowImages;
	private RelativeLayout arrowSubFrame;
	private ImageView[] arrowSubImages;
	private int columnIndex;
	private CustomScrollView scrollView;
	private ImageView flashImageView;
	private boolean fromMultiToOneByDoubleClick;
	/**
	 * Read by LiveViewGroup: only a window with a playing channel can be dragged or switched by
	 * double tap.
	 */
	private boolean hasPlayingChannel;
	private PTZPopFrame ptzControlFrame;
	private ProgressBar progressBar;
	private ImageView refreshImageView;
	private LinearLayout recordFrame;
	/**
	 * Row and column in the two-by-two grid, next to the page index; LiveViewGroup computes the
	 * window's bounds and its single-window position from these three.
	 */
	private int rowIndex;
	private int screenIndex;
	private CustomSurfaceView surfaceView;
	private TextView windowInfoText;
	private WindowLinearLayout windowLayout;
	/**
	 * Set to -1 by the constructors until setWindowSerial is called; LiveViewGroup passes it to
	 * its long-click listener when the mode switches.
	 */
	private int windowSerial;

	public LiveViewItemContainer(Context context) {
		super(context);
		// All constructors set the same defaults, and the three arrays are sized here but filled
		// only by bindViews.
		this.windowSerial = -1;
		this.hasPlayingChannel = false;
		this.screenIndex = 0;
		this.rowIndex = 0;
		this.columnIndex = 0;
		this.arrowImages = new ImageView[8];
		this.arrowAddImages = new ImageView[4];
		this.arrowSubImages = new ImageView[4];
	}

	public LiveViewItemContainer(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.windowSerial = -1;
		this.hasPlayingChannel = false;
		this.screenIndex = 0;
		this.rowIndex = 0;
		this.columnIndex = 0;
		this.arrowImages = new ImageView[8];
		this.arrowAddImages = new ImageView[4];
		this.arrowSubImages = new ImageView[4];
	}

	public LiveViewItemContainer(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.windowSerial = -1;
		this.hasPlayingChannel = false;
		this.screenIndex = 0;
		this.rowIndex = 0;
		this.columnIndex = 0;
		this.arrowImages = new ImageView[8];
		this.arrowAddImages = new ImageView[4];
		this.arrowSubImages = new ImageView[4];
	}

	public final void bindViews() {
		// Each lookup is cast to the expected widget type, so a layout with a different view under
		// one of these ids throws ClassCastException.
		this.windowInfoText = (TextView) findViewById(R.id.liveview_liveinfo_textview);
		this.surfaceView = (CustomSurfaceView) findViewById(R.id.liveview_surfaceview);
		this.progressBar = (ProgressBar) findViewById(R.id.liveview_progressbar);
		this.flashImageView = (ImageView) findViewById(R.id.liveview_flash_imageview);
		this.refreshImageView = (ImageView) findViewById(R.id.liveview_refresh_imageview);
		// The same view LiveViewGroup finds by this id for its hit test and marks selected.
		this.windowLayout = (WindowLinearLayout) findViewById(R.id.liveview_surface_infotext_layout);
		this.allArrowFrame = (RelativeLayout) findViewById(R.id.liveview_arrow_all_container);
		this.ptzControlFrame = (PTZPopFrame) findViewById(R.id.liveview_ptz_control_frame);
		this.arrowAddFrame = (RelativeLayout) findViewById(R.id.arrow_add_frame);
		this.arrowSubFrame = (RelativeLayout) findViewById(R.id.arrow_sub_frame);
		this.scrollView = (CustomScrollView) findViewById(R.id.liveview_onewindow_scrollview);
		// The scroll view's size limits come from the global application's pbuffer maximum, and
		// its zoom is capped at 2.8 times.
		this.scrollView.setMaxWidth(GlobalApplication.getInstance().getMaxPbufferWidth());
		this.scrollView.setMaxHeight(GlobalApplication.getInstance().getMaxPbufferHeight());
		this.scrollView.setMaxScale(2.8F);
		this.recordFrame = (LinearLayout) findViewById(R.id.liveview_record_frame);
		// The order runs clockwise on screen from right: right, right-down, down and so on, the
		// same order as the direction sectors PTZPopFrame computes from a drag.
		this.arrowImages[0] = (ImageView) findViewById(R.id.arrow_right);
		this.arrowImages[1] = (ImageView) findViewById(R.id.arrow_right_down);
		this.arrowImages[2] = (ImageView) findViewById(R.id.arrow_down);
		this.arrowImages[3] = (ImageView) findViewById(R.id.arrow_left_down);
		this.arrowImages[4] = (ImageView) findViewById(R.id.arrow_left);
		this.arrowImages[5] = (ImageView) findViewById(R.id.arrow_left_up);
		this.arrowImages[6] = (ImageView) findViewById(R.id.arrow_up);
		this.arrowImages[7] = (ImageView) findViewById(R.id.arrow_right_up);
		// Add and sub sets both list left-down, left-up, right-down, right-up in that order.
		this.arrowAddImages[0] = (ImageView) findViewById(R.id.arrow_add_left_down);
		this.arrowAddImages[1] = (ImageView) findViewById(R.id.arrow_add_left_up);
		this.arrowAddImages[2] = (ImageView) findViewById(R.id.arrow_add_right_down);
		this.arrowAddImages[3] = (ImageView) findViewById(R.id.arrow_add_right_up);
		this.arrowSubImages[0] = (ImageView) findViewById(R.id.arrow_sub_left_down);
		this.arrowSubImages[1] = (ImageView) findViewById(R.id.arrow_sub_left_up);
		this.arrowSubImages[2] = (ImageView) findViewById(R.id.arrow_sub_right_down);
		this.arrowSubImages[3] = (ImageView) findViewById(R.id.arrow_sub_right_up);
	}

	/**
	 * With action of 0, shows and animates only the arrow at index arrowIndex and hides the
	 * rest. Any other action hides all eight, and an arrowIndex outside 0..7 also leaves all
	 * hidden. Each background must be an AnimationDrawable or the cast throws.
	 */
	public final void updateArrowAnimation(int action, int arrowIndex) {
		int i = 0;
		if (action == 0) {
			for (;;) {
				// The bound is fixed at 8, matching the array size set in the constructors.
				if (i > 7)
					return;
				if (i == arrowIndex) {
					this.arrowImages[i].setVisibility(View.VISIBLE);
					((AnimationDrawable) this.arrowImages[i].getBackground())
							.start();
				} else {
					((AnimationDrawable) this.arrowImages[i].getBackground()).stop();
					this.arrowImages[i].setVisibility(View.INVISIBLE);
				}
				i++;
			}
		}

		// Reached only when action is not 0, because the first loop always returns.
		for (;;) {
			if (i > 7)
				return;
			((AnimationDrawable) this.arrowImages[i].getBackground()).stop();
			this.arrowImages[i].setVisibility(View.INVISIBLE);
			i++;
		}
	}

	/**
	 * A command of 11 or 8 selects the add set; any other value selects the sub set. With
	 * action of 0 the chosen set is shown and animated while the other is stopped and hidden.
	 * Otherwise only the chosen set is stopped and hidden, and the other is left as it is.
	 */
	public final void updateAddSubArrows(int action, int command) {
		int i;
		if (action == 0) {
			if ((11 == command) || (8 == command)) {
				for (i = 0; i < this.arrowSubImages.length; i++) {
					((AnimationDrawable) this.arrowSubImages[i].getBackground())
							.stop();
					this.arrowSubImages[i].setVisibility(View.INVISIBLE);
				}
				// Frame visibility is switched along with the images, so in this branch only the
				// add set and its frame stay on screen.
				this.arrowSubFrame.setVisibility(View.INVISIBLE);
				this.arrowAddFrame.setVisibility(View.VISIBLE);
				for (i = 0; i < this.arrowAddImages.length; i++) {
					this.arrowAddImages[i].setVisibility(View.VISIBLE);
					((AnimationDrawable) this.arrowAddImages[i]
							.getBackground()).start();
				}
				return;
			}
			for (i = 0; i < this.arrowAddImages.length; i++) {
				((AnimationDrawable) this.arrowAddImages[i].getBackground())
						.stop();
				this.arrowAddImages[i].setVisibility(View.INVISIBLE);
			}
			// Mirror of the add case: the add images and frame go hidden before the sub set is
			// shown and started.
			this.arrowAddFrame.setVisibility(View.INVISIBLE);
			this.arrowSubFrame.setVisibility(View.VISIBLE);
			for (i = 0; i < this.arrowSubImages.length; i++) {
				this.arrowSubImages[i].setVisibility(View.VISIBLE);
				((AnimationDrawable) this.arrowSubImages[i].getBackground())
						.start();
			}
		} else {
			if ((11 == command) || (8 == command)) {
				for (i = 0; i < this.arrowAddImages.length; i++) {
					((AnimationDrawable) this.arrowAddImages[i].getBackground())
							.stop();
					this.arrowAddImages[i].setVisibility(View.INVISIBLE);
				}
				this.arrowAddFrame.setVisibility(View.INVISIBLE);
				return;
			}
			for (i = 0; i < this.arrowSubImages.length; i++) {
				((AnimationDrawable) this.arrowSubImages[i].getBackground())
						.stop();
				this.arrowSubImages[i].setVisibility(View.INVISIBLE);
			}
			this.arrowSubFrame.setVisibility(View.INVISIBLE);
		}

	}

	public final boolean isFromMultiToOneByDoubleClick() {
		return this.fromMultiToOneByDoubleClick;
	}

	public final boolean hasPlayingChannel() {
		return this.hasPlayingChannel;
	}

	public RelativeLayout getAllArrowFrame() {
		return this.allArrowFrame;
	}

	public int getColumnIndex() {
		return this.columnIndex;
	}

	public CustomScrollView getCustomScrollView() {
		return this.scrollView;
	}

	public ImageView getFlashImageView() {
		return this.flashImageView;
	}

	public PTZPopFrame getPTZControlFrame() {
		return this.ptzControlFrame;
	}

	public ProgressBar getProgressBar() {
		return this.progressBar;
	}

	public ImageView getRefreshImageView() {
		return this.refreshImageView;
	}

	public int getRowIndex() {
		return this.rowIndex;
	}

	public int getScreenIndex() {
		return this.screenIndex;
	}

	public CustomSurfaceView getSurfaceView() {
		return this.surfaceView;
	}

	public TextView getWindowInfoText() {
		return this.windowInfoText;
	}

	public WindowLinearLayout getWindowLayout() {
		return this.windowLayout;
	}

	public int getWindowSerial() {
		return this.windowSerial;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setHavePlayingChannel(boolean hasPlayingChannel) {
		this.hasPlayingChannel = hasPlayingChannel;
	}

	public void setIsFromMultiToOneByDoubleClick(boolean fromMultiToOneByDoubleClick) {
		this.fromMultiToOneByDoubleClick = fromMultiToOneByDoubleClick;
	}

	/**
	 * INVISIBLE keeps the record frame's space in the layout, so toggling it does not shift the
	 * other overlays.
	 */
	public void setRecordFrameVisible(boolean visible) {
		if (visible) {
			this.recordFrame.setVisibility(View.VISIBLE);
		} else {
			this.recordFrame.setVisibility(View.INVISIBLE);
		}
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	/**
	 * Changing indices does not relayout by itself; the new place applies on the next onLayout of
	 * LiveViewGroup.
	 */
	public void setScreenIndex(int screenIndex) {
		this.screenIndex = screenIndex;
	}

	public void setWindowSerial(int windowSerial) {
		this.windowSerial = windowSerial;
	}
}

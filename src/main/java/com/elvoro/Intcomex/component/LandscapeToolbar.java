package com.elvoro.Intcomex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elvoro.Intcomex.R;

/**
 * Floating control bar of the live view in landscape. The PTZ bar and the quality bar take the
 * control bar's place while open. The bar hides itself after AUTO_HIDE_TICKS seconds without a
 * touch on it, and comes back when its frame is shown again.
 */
public class LandscapeToolbar extends FrameLayout implements View.OnClickListener, Handler.Callback {
	private static final int AUTO_HIDE_TICKS = 10;

	int autoHideCountdown = AUTO_HIDE_TICKS;
	/** True while a finger is on the bar. */
	boolean autoHidePaused = false;
	boolean toolbarVisible = true;

	private final Handler autoHideHandler = new Handler(this);
	private final Runnable autoHideTask = new ToolbarAutoHideRunnable(this, (byte) 0);

	private View controlBar;
	private View ptzBar;
	private View qualityBar;

	private View recordButton, ptzButton, qualityButton, voiceTalkButton, soundButton,
			alarmButton, stopResumeButton, enlargeButton;
	private View autoButton, focalLengthButton, focusButton, apertureButton, presetPointButton;
	private View clearButton, balanceButton, fluentButton, customButton;

	private ViewAction controlbarListener;
	private ViewHandler ptzBarListener;
	private ViewListener qualityListener;

	public LandscapeToolbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.landscape_toolbar_layout, this, true);
	}

	public LandscapeToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.landscape_toolbar_layout, this, true);
	}

	/**
	 * Binds the buttons. Clicks of the control bar and of the two back buttons go to the
	 * control bar listener, those of the PTZ bar to the PTZ listener and those of the quality bar
	 * to the quality listener.
	 */
	public final void init() {
		setBackgroundResource(R.drawable.fullscreen_bar);
		this.controlBar = findViewById(R.id.landscape_liveview_control_bar);
		this.ptzBar = findViewById(R.id.landscape_liveview_ptz_bar);
		this.qualityBar = findViewById(R.id.landscape_liveview_quality_bar);
		this.recordButton = findViewById(R.id.landscape_liveview_record_button);
		this.ptzButton = findViewById(R.id.landscape_liveview_ptz_button);
		this.qualityButton = findViewById(R.id.landscape_liveview_quality_button);
		this.voiceTalkButton = findViewById(R.id.landscape_liveview_voicetalk_button);
		this.soundButton = findViewById(R.id.landscape_liveview_sound_button);
		this.alarmButton = findViewById(R.id.landscape_liveview_alarm_button);
		this.stopResumeButton = findViewById(R.id.landscape_liveview_delete_button);
		this.enlargeButton = findViewById(R.id.landscape_liveview_enlarge_button);
		this.autoButton = findViewById(R.id.landscape_liveview_ptz_auto);
		this.focalLengthButton = findViewById(R.id.landscape_liveview_ptz_focal_length);
		this.focusButton = findViewById(R.id.landscape_liveview_ptz_focus);
		this.apertureButton = findViewById(R.id.landscape_liveview_ptz_aperture);
		this.presetPointButton = findViewById(R.id.landscape_liveview_ptz_preset_point);
		this.clearButton = findViewById(R.id.landscape_liveview_quality_clear_button);
		this.balanceButton = findViewById(R.id.landscape_liveview_quality_balance_button);
		this.fluentButton = findViewById(R.id.landscape_liveview_quality_fluent_button);
		this.customButton = findViewById(R.id.landscape_liveview_quality_custom_button);
		View[] buttons = { findViewById(R.id.landscape_liveview_capture_button), this.recordButton, this.ptzButton, this.qualityButton,
				this.voiceTalkButton, this.soundButton, this.alarmButton, this.stopResumeButton,
				this.enlargeButton, findViewById(R.id.landscape_liveview_ptz_bar_back),
				findViewById(R.id.landscape_liveview_quality_back_button), this.autoButton,
				this.focalLengthButton, this.focusButton, this.apertureButton, this.presetPointButton,
				this.clearButton, this.balanceButton, this.fluentButton, this.customButton };
		for (View button : buttons) {
			button.setOnClickListener(this);
		}
		setHidden(false);
	}

	@Override
	public void onClick(View view) {
		if (view.getParent() == this.ptzBar && view.getId() != R.id.landscape_liveview_ptz_bar_back) {
			if (this.ptzBarListener != null) {
				this.ptzBarListener.handle(view);
			}
		} else if (view.getParent() == this.qualityBar && view.getId() != R.id.landscape_liveview_quality_back_button) {
			if (this.qualityListener != null) {
				this.qualityListener.accept(view);
			}
		} else if (this.controlbarListener != null) {
			this.controlbarListener.apply(view);
		}
	}

	public void setOnControlbarClickListener(ViewAction listener) {
		this.controlbarListener = listener;
	}

	public void setOnPTZBarClickListener(ViewHandler listener) {
		this.ptzBarListener = listener;
	}

	public void setOnQualityClickListener(ViewListener listener) {
		this.qualityListener = listener;
	}

	public final void showPtzBar() {
		this.controlBar.setVisibility(View.GONE);
		this.qualityBar.setVisibility(View.GONE);
		this.ptzBar.setVisibility(View.VISIBLE);
	}

	public final void hidePtzBar() {
		this.ptzBar.setVisibility(View.GONE);
		this.controlBar.setVisibility(View.VISIBLE);
	}

	public final void showQualityBar() {
		this.controlBar.setVisibility(View.GONE);
		this.ptzBar.setVisibility(View.GONE);
		this.qualityBar.setVisibility(View.VISIBLE);
	}

	public final void hideQualityBar() {
		this.qualityBar.setVisibility(View.GONE);
		this.controlBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes an open PTZ or quality bar and shows the control bar again.
	 */
	public final void hideSubMenus() {
		this.ptzBar.setVisibility(View.GONE);
		this.qualityBar.setVisibility(View.GONE);
		this.controlBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Expanded means the PTZ or the quality bar is open in place of the control bar.
	 */
	public final boolean isExpanded() {
		return this.ptzBar.getVisibility() == View.VISIBLE || this.qualityBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only collapsing is asked for: false closes an open sub bar.
	 */
	public final void setExpanded(boolean expanded) {
		if (!expanded) {
			hideSubMenus();
		}
	}

	/**
	 * Ids 0-3 select clear, balance, fluent and custom; any other id selects none.
	 */
	public final void setQualityLevel(int qualityId) {
		this.clearButton.setSelected(qualityId == 0);
		this.balanceButton.setSelected(qualityId == 1);
		this.fluentButton.setSelected(qualityId == 2);
		this.customButton.setSelected(qualityId == 3);
	}

	public final void setRecordButtonSelected(boolean selected) {
		this.recordButton.setSelected(selected);
	}

	/**
	 * Showing restarts the count of idle seconds; hiding stops it.
	 */
	final void setHidden(boolean hidden) {
		this.toolbarVisible = !hidden;
		setVisibility(hidden ? View.GONE : View.VISIBLE);
		this.autoHideHandler.removeMessages(0);
		if (!hidden) {
			this.autoHideCountdown = AUTO_HIDE_TICKS;
			this.autoHideHandler.sendEmptyMessageDelayed(0, 1000L);
		}
	}

	/**
	 * One tick a second while the bar is shown.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		this.autoHideTask.run();
		if (this.toolbarVisible) {
			this.autoHideHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		return true;
	}

	final void onAutoHideStart() {
		this.autoHideHandler.removeMessages(0);
	}

	final void onAutoHideEnd() {
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.autoHidePaused = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.autoHidePaused = false;
			this.autoHideCountdown = AUTO_HIDE_TICKS;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The frame around the bar being shown again brings the bar back.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (changedView != this && visibility == View.VISIBLE && this.controlBar != null && !this.toolbarVisible) {
			setHidden(false);
		}
	}

	public final View getPtzButton() {
		return this.ptzButton;
	}

	public final View getQualityButton() {
		return this.qualityButton;
	}

	public final View getVoiceTalkButton() {
		return this.voiceTalkButton;
	}

	public final View getSoundButton() {
		return this.soundButton;
	}

	public final View getAlarmButton() {
		return this.alarmButton;
	}

	public final View getStopResumeButton() {
		return this.stopResumeButton;
	}

	public final View getEnlargeButton() {
		return this.enlargeButton;
	}

	public final View getAutoButton() {
		return this.autoButton;
	}

	public final View getFocalLengthButton() {
		return this.focalLengthButton;
	}

	public final View getFocusButton() {
		return this.focusButton;
	}

	public final View getApertureButton() {
		return this.apertureButton;
	}

	public final View getPresetPointButton() {
		return this.presetPointButton;
	}

	public final View getClearButton() {
		return this.clearButton;
	}

	public final View getBalanceButton() {
		return this.balanceButton;
	}

	public final View getFluentButton() {
		return this.fluentButton;
	}

	public final View getCustomButton() {
		return this.customButton;
	}
}

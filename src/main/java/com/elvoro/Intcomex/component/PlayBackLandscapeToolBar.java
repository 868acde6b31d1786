package com.elvoro.Intcomex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.elvoro.Intcomex.R;

/**
 * Floating control bar of playback in landscape: its buttons above the landscape time bar. It
 * fades out after HIDE_TICKS seconds without a touch on it, and comes back when its frame is
 * shown again.
 */
public class PlayBackLandscapeToolBar extends LinearLayout implements View.OnClickListener, Handler.Callback {
	private static final int HIDE_TICKS = 10;

	int hideCountdown = HIDE_TICKS;
	/** True while a finger is on the bar. */
	boolean isTouching = false;
	boolean isShowing = false;

	private final Handler hideHandler = new Handler(this);
	private final Runnable hideTask = new AutoHideTask(this, (byte) 0);

	private View pausePlayButton;
	private View soundButton;
	private View recordButton;
	private View enlargeButton;
	private ViewAction controlbarListener;

	public PlayBackLandscapeToolBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.playback_landscape_toolbar_layout, this, true);
	}

	public PlayBackLandscapeToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.playback_landscape_toolbar_layout, this, true);
	}

	/**
	 * Binds the buttons; every click goes to the listener given to setOnLandControlbarListener.
	 */
	public final void initToolBar() {
		setBackgroundResource(R.drawable.fullscreen_bar);
		this.pausePlayButton = findViewById(R.id.playback_landscape_pause_play_button);
		this.soundButton = findViewById(R.id.playback_landscape_sound_button);
		this.recordButton = findViewById(R.id.playback_landscape_record_button);
		this.enlargeButton = findViewById(R.id.playback_landscape_enlarge_button);
		this.pausePlayButton.setOnClickListener(this);
		this.soundButton.setOnClickListener(this);
		findViewById(R.id.playback_landscape_capture_button).setOnClickListener(this);
		this.recordButton.setOnClickListener(this);
		this.enlargeButton.setOnClickListener(this);
		findViewById(R.id.playback_landscape_delete_all_button).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View view) {
		if (this.controlbarListener != null) {
			this.controlbarListener.apply(view);
		}
	}

	public void setOnLandControlbarListener(ViewAction listener) {
		this.controlbarListener = listener;
	}

	public final View getPausePlayButton() {
		return this.pausePlayButton;
	}

	public final View getSoundButton() {
		return this.soundButton;
	}

	public final View getEnlargeButton() {
		return this.enlargeButton;
	}

	public final void setRecordButtonSelected(boolean selected) {
		this.recordButton.setSelected(selected);
	}

	/**
	 * The time bar takes four fifths of the screen width.
	 */
	public final int getTimeBarWidth() {
		return getResources().getDisplayMetrics().widthPixels * 4 / 5;
	}

	/**
	 * The whole bar: the time bar and the bar's own padding.
	 */
	public final int getLandscapeWidth() {
		return getTimeBarWidth() + getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Shows the bar and starts counting idle seconds.
	 */
	private void show() {
		this.isShowing = true;
		setVisibility(View.VISIBLE);
		this.hideCountdown = HIDE_TICKS;
		this.hideHandler.removeMessages(0);
		this.hideHandler.sendEmptyMessageDelayed(0, 1000L);
	}

	/**
	 * One tick a second while the bar is shown.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		this.hideTask.run();
		if (this.isShowing) {
			this.hideHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		return true;
	}

	final void stopHideTimer() {
		this.hideHandler.removeMessages(0);
	}

	/**
	 * The bar stays drawn while the fade runs, although it is already gone from the layout.
	 */
	final void startInvisibleAnimation() {
		AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
		fade.setDuration(300L);
		startAnimation(fade);
	}

	final void markHidden() {
		this.isShowing = false;
		setVisibility(View.GONE);
	}

	final void refreshParent() {
		if (getParent() != null) {
			((View) getParent()).invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.isTouching = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.isTouching = false;
			this.hideCountdown = HIDE_TICKS;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The frame around the bar being shown again brings the bar back.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (changedView != this && visibility == View.VISIBLE && this.pausePlayButton != null && !this.isShowing) {
			show();
		}
	}
}

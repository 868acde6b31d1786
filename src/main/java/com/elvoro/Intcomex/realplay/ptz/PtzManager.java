/*
 * Controls the PTZ panel of the live-view screen. The constructor looks up every panel view and
 * attaches this package's listeners, which read and write its package-private flags and its
 * session directly. Commands go either straight to a single-thread executor, which runs tasks one
 * at a time in submission order, or to the activity's main handler with a one-second delay.
 * Immediate sends also update the arrow display on the session's container. showPanel binds a play
 * window as the session, and hidePanel clears it along with all panel state.
 */
package com.elvoro.Intcomex.realplay.ptz;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.component.OnToggleListener;
import com.elvoro.Intcomex.component.OnValuesChangedListener;
import com.elvoro.Intcomex.component.PTZPopFrame;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PtzManager {
	/**
	 * Whether auto mode is taken to be running; senders check it to decide whether to stop auto
	 * first. setAutoActive and hidePanel write it.
	 */
	boolean autoActive;
	/**
	 * Open flags for the four pop panels. The listeners set each one next to the matching setter
	 * call, and closeAllPopups clears all four.
	 */
	boolean focalLengthShown;
	boolean focusShown;
	boolean apertureShown;
	boolean presetShown;
	EditText presetEdit;
	RealPlayActivity activity;
	Handler handler;
	private View.OnTouchListener arrowTouchListener;
	private View.OnClickListener presetClickListener;
	private OnValuesChangedListener arrowListener;
	private OnToggleListener zoomListener;
	private boolean panelVisible;
	private LinearLayout ptzFrame;
	private ImageButton autoButton;
	private ImageButton focalLengthButton;
	private ImageButton focusButton;
	private ImageButton apertureButton;
	private ImageButton presetPointButton;
	RelativeLayout popFrame;
	private LinearLayout popPanel;
	private LinearLayout focalLengthFrame;
	private ImageButton focalLengthAddButton;
	private ImageButton focalLengthSubtractButton;
	private LinearLayout focusFrame;
	private ImageButton focusAddButton;
	private ImageButton focusSubtractButton;
	private LinearLayout apertureFrame;
	private ImageButton apertureAddButton;
	private ImageButton apertureSubtractButton;
	private LinearLayout presetFrame;
	private Button presetGetButton;
	private Button presetSetButton;
	/**
	 * With one worker thread, a stop queued before a start is carried out first.
	 */
	private ExecutorService commandExecutor;
	/**
	 * The last command and its mode, which the send methods read to decide whether to queue a stop
	 * for the previous command first. The start values -1 and 1 never trigger that extra stop,
	 * because the mode is not 0.
	 */
	int lastCommand;
	int lastCommandMode;
	private LandscapeToolbar landscapeToolbar;
	/**
	 * Error-toast throttle flag, true for one second after a toast is shown.
	 */
	boolean toastShowing;
	/**
	 * Play window that PTZ commands target; null until showPanel and again after hidePanel.
	 */
	PlayWindow session;
	public static String TAG = "PTZManager";

	static int connectTaskCount = 0;
	static int connectWithStreamCount = 0;

	public PtzManager(RealPlayActivity realPlayActivity) {
		panelVisible = false;
		autoActive = false;
		focalLengthShown = false;
		focusShown = false;
		apertureShown = false;
		presetShown = false;
		commandExecutor = null;
		lastCommand = -1;
		lastCommandMode = 1;
		toastShowing = false;
		session = null;
		arrowTouchListener = new ArrowTouchListener(this);
		presetClickListener = new PresetButtonListener(this);
		activity = realPlayActivity;
		// Handler for every posted task: error toasts, auto button updates and the one-second
		// delayed commands.
		handler = activity.getMainHandler();
		// One worker thread, so immediate commands never run in parallel and keep their order.
		commandExecutor = Executors.newSingleThreadExecutor();
		
		ptzFrame = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_frame);
		autoButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_auto);
		focalLengthButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_focal_length);
		focusButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_focus);
		apertureButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_aperture);
		presetPointButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_preset_point);
		popFrame = (RelativeLayout)realPlayActivity.findViewById(R.id.ptz_pop_frame);
		popPanel = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_pop_panel);
		focalLengthFrame = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_pop_focal_length_frame);
		focalLengthAddButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_focal_length_add);
		focalLengthSubtractButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_focal_length_subtract);
		focusFrame = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_pop_focus_frame);
		focusAddButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_focus_add);
		focusSubtractButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_focus_subtract);
		apertureFrame = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_pop_aperture_frame);
		apertureAddButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_aperture_add);
		apertureSubtractButton = (ImageButton)realPlayActivity.findViewById(R.id.ptz_pop_aperture_subtract);
		presetFrame = (LinearLayout)realPlayActivity.findViewById(R.id.ptz_pop_preset_frame);
		presetEdit = (EditText)realPlayActivity.findViewById(R.id.ptz_pop_preset_edit);
		// The hint shows the same 1–256 range that PresetButtonListener enforces.
		presetEdit.setHint("1-256");
		presetGetButton = (Button)realPlayActivity.findViewById(R.id.ptz_pop_preset_get);
		presetSetButton = (Button)realPlayActivity.findViewById(R.id.ptz_pop_preset_set);
		landscapeToolbar = (LandscapeToolbar)realPlayActivity.findViewById(R.id.landscape_liveview_control_frame);
		// One toolbar listener serves all five portrait buttons by switching on the view id.
		ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
		autoButton.setOnClickListener(toolbarClickListener);
		focalLengthButton.setOnClickListener(toolbarClickListener);
		focusButton.setOnClickListener(toolbarClickListener);
		apertureButton.setOnClickListener(toolbarClickListener);
		presetPointButton.setOnClickListener(toolbarClickListener);
		landscapeToolbar.setOnPTZBarClickListener(new PtzBarListener(this));
		popFrame.setOnClickListener(new PopFrameClickListener(this));
		// These six add/subtract buttons get the touch listener; the two preset buttons get the
		// click listener instead.
		focalLengthAddButton.setOnTouchListener(this.arrowTouchListener);
		focalLengthSubtractButton.setOnTouchListener(this.arrowTouchListener);
		focusAddButton.setOnTouchListener(this.arrowTouchListener);
		focusSubtractButton.setOnTouchListener(this.arrowTouchListener);
		apertureAddButton.setOnTouchListener(this.arrowTouchListener);
		apertureSubtractButton.setOnTouchListener(this.arrowTouchListener);
		presetGetButton.setOnClickListener(this.presetClickListener);
		presetSetButton.setOnClickListener(this.presetClickListener);

		// Created here but attached to the play window's PTZ pop frame only in showPanel, once a
		// session exists.
		this.arrowListener = new ArrowActionListener(this);
		this.zoomListener = new ZoomActionListener(this);
	}

	// Shows the message for an error code unless one was shown during the last second.
	static void postErrorToast(PtzManager manager, int errorCode) {
		// While toastShowing is true the error is dropped, not queued.
		if (!manager.toastShowing) {
			manager.handler.post(new PresetErrorToast(manager, errorCode));
		}
	}

	// Updates the auto button after an auto command succeeded; action 0 means started.
	static void postAutoResult(PtzManager manager, boolean success, int action) {
		// A failed command changes nothing, so the auto button keeps its previous state.
		if (success) {
			if (action == 0) {
				manager.handler.post(new AutoOnTask(manager));
			} else {
				manager.handler.post(new AutoOffTask(manager));
			}
		}
	}

	/**
	 * Maps move command codes 0–19 to readable names; any other code returns an empty string.
	 */
	static String getCommandName(int command) {
		String name;
		switch (command) {
		case 0:
			name = "UP";
			break;
		case 1:
			name = "DOWN";
			break;
		case 2:
			name = "LEFT";
			break;
		case 3:
			name = "RIGHT";
			break;
		case 4:
			name = "UPLEFT";
			break;
		case 5:
			name = "DOWNLEFT";
			break;
		case 6:
			name = "UPRIGHT";
			break;
		case 7:
			name = "DOWNRIGHT";
			break;
		case 8:
			name = "ZOOMIN";
			break;
		case 9:
			name = "ZOOMOUT";
			break;
		case 10:
			name = "FOCUSNER";
			break;
		case 11:
			name = "FOCUSFAR";
			break;
		case 12:
			name = "IRISSTARTUP";
			break;
		case 13:
			name = "IRISSTOPDOWN";
			break;
		case 14:
			name = "LIGHT";
			break;
		case 15:
			name = "WIPER";
			break;
		case 16:
			name = "AUTO";
			break;
		case 17:
			name = "SET_PRESET";
			break;
		case 18:
			name = "CLE_PRESET";
			break;
		case 19:
			name = "GOTO_PRESET";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	/**
	 * Action 0 is START and 1 is STOP, matching how callers pass 0 on press and 1 on release;
	 * other values give an empty string.
	 */
	static String getActionName(int action) {
		String name;
		switch (action) {
		case 0:
			name = "START";
			break;
		case 1:
			name = "STOP";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	/**
	 * Runs ConnectTaskWithStream on the main handler after 1000 ms with the flag false.
	 * postDelayedMoveCommand differs only by passing true.
	 */
	public final void postDelayedAuxCommand(int command, int action, PlayWindow playWindow) {
		this.handler.postDelayed(new ConnectTaskWithStream(this, command, action, playWindow, false), 1000L);
	}

	/**
	 * Runs ConnectTask with the flag false after 1000 ms; ZoomActionListener calls it right after
	 * an aux zoom start, with the same code.
	 */
	public final void postDelayedAuxStop(int command, PlayWindow playWindow) {
		this.handler.postDelayed(new ConnectTask(this, command, playWindow, false), 1000L);
	}

	/**
	 * When the session's player is not playing, the command is dropped entirely and no animation
	 * runs. Otherwise it may first queue a stop for the last command, then queues this one, then
	 * updates the container's arrow or add/sub display.
	 */
	public final void sendMoveCommand(int direction, int duration, int newX, PlayWindow playWindow) {
		if (playWindow.getPlayer().isPlaying()) {
			// A stop for lastCommand is queued first only when the last mode was 0, this call is
			// not itself a stop, and it repeats the same code. Example: lastCommand 3 in mode 0
			// plus a new start of 3 queues stop 3, then start 3.
			if ((this.lastCommandMode == 0) && (1 != duration) && (direction == this.lastCommand)) {
				this.commandExecutor.submit(new ConnectCheckTask(this, playWindow, 1, this.lastCommand, newX));
			}

			this.commandExecutor.submit(new ConnectCheckTask(this, playWindow, duration, direction, newX));

			// Arrow codes 0–7 are remapped to the container's animation index. Zoom codes 8 and 9
			// update the add/sub arrows with the raw code. Any other code leaves the screen
			// unchanged.
			switch (direction) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// Example: code 3 (RIGHT) becomes index 0, the index ArrowActionListener received
				// before mapping it to 3, and code 0 (UP) becomes 6.
				switch (direction) {
				case 0:
					direction = 6;
					break;
				case 1:
					direction = 2;
					break;
				case 2:
					direction = 4;
					break;
				case 3:
					direction = 0;
					break;
				case 4:
					direction = 5;
					break;
				case 5:
					direction = 3;
					break;
				case 6:
					direction = 7;
					break;
				case 7:
					direction = 1;
					break;
				default:
					direction = -1;
					break;
				}

				playWindow.getContainer().updateArrowAnimation(duration, direction);
				break;
			case 8:
			case 9:
				playWindow.getContainer().updateAddSubArrows(duration, direction);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same one-second delay as postDelayedAuxCommand, with the flag true.
	 */
	public final void postDelayedMoveCommand(int command, int action, PlayWindow playWindow) {
		this.handler.postDelayed(new ConnectTaskWithStream(this, command, action, playWindow, true), 1000L);
	}

	/**
	 * ZoomActionListener calls this right after a move zoom start, passing the same code.
	 */
	public final void postDelayedMoveStop(int command, PlayWindow playWindow) {
		this.handler.postDelayed(new ConnectTask(this, command, playWindow, true), 1000L);
	}

	/**
	 * Aux counterpart of sendMoveCommand, with the same not-playing rule and its own codes: 11 and
	 * 12 update the add/sub arrows, and 21–28 drive the arrow animation.
	 */
	final void sendAuxCommand(int direction, int duration, int newX, PlayWindow playWindow) {
		if (playWindow.getPlayer().isPlaying()) {
			// Here the stop for lastCommand is queued whenever the last mode was 0, unless this
			// call is a stop of that same code. Example: lastCommand 24 in mode 0 plus a start of
			// 24 queues stop 24 first; a stop of 24 does not.
			if ((this.lastCommandMode == 0) && ((1 != duration) || (direction != this.lastCommand))) {
				this.commandExecutor.submit(new PlayResultTask(this, this.lastCommand, 1, newX, playWindow));
			}

			this.commandExecutor.submit(new PlayResultTask(this, direction, duration, newX, playWindow));

			switch (direction) {
			// After updating the add/sub arrows, 11 and 12 fall through to the break below.
			case 11:
			case 12:
				playWindow.getContainer().updateAddSubArrows(duration, direction);
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			default:
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
				// Example: aux code 24 becomes index 0 and 21 becomes 6, the same indices
				// ArrowActionListener started from.
				switch (direction) {
				case 21:
					direction = 6;
					break;
				case 22:
					direction = 2;
					break;
				case 23:
					direction = 4;
					break;
				case 24:
					direction = 0;
					break;
				case 25:
					direction = 5;
					break;
				case 26:
					direction = 7;
					break;
				case 27:
					direction = 3;
					break;
				case 28:
					direction = 1;
					break;
				default:
					direction = -1;
					break;
				}

				playWindow.getContainer().updateArrowAnimation(duration, direction);
			}
		}
	}

	/**
	 * Clears all four panels and their flags, then hides the pop frame. Code that opens a panel
	 * must call this first, because this hide would otherwise undo the panel setter.
	 */
	final void closeAllPopups() {
		setFocalLengthPanelShown(false);
		this.focalLengthShown = false;
		setFocusPanelShown(false);
		this.focusShown = false;
		setAperturePanelShown(false);
		this.apertureShown = false;
		setPresetPanelShown(false);
		this.presetShown = false;
		hidePopFrame();
	}

	/**
	 * Hides the toolbar for the current orientation and resets every panel flag, the auto flag and
	 * the button selection, without sending any command. Clearing session lets the next showPanel
	 * bind a new play window.
	 */
	public final void hidePanel() {
		this.panelVisible = false;
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.hidePtzBar();
		else
			this.ptzFrame.setVisibility(View.GONE);
		this.popFrame.setVisibility(View.GONE);
		this.apertureShown = false;
		this.autoActive = false;
		this.focalLengthShown = false;
		this.focusShown = false;
		this.presetShown = false;
		setAutoButtonSelected(false);
		setFocalLengthPanelShown(false);
		setFocusPanelShown(false);
		setAperturePanelShown(false);
		setPresetPanelShown(false);
		this.session = null;
	}

	public final void showPanel(PlayWindow playWindow) {
		// Listeners are bound only when no session is set. A call with a different window while
		// one is bound keeps the old session until hidePanel runs.
		if (this.session == null) {
			this.session = playWindow;
			PTZPopFrame ptzControlFrame = this.session.getContainer().getPTZControlFrame();
			ptzControlFrame.setOnArrowActionListener(this.arrowListener);
			ptzControlFrame.setOnZoomActionListener(this.zoomListener);
		}
		this.panelVisible = true;
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.showPtzBar();
		else
			this.ptzFrame.setVisibility(View.VISIBLE);
		// The pop frame starts hidden each time the panel is shown.
		this.popFrame.setVisibility(View.GONE);
	}

	/**
	 * Orientation decides which auto button is marked: the landscape toolbar's or the portrait
	 * one.
	 */
	public final void setAutoButtonSelected(boolean s) {
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.getAutoButton().setSelected(s);
		else
			this.autoButton.setSelected(s);
	}

	/**
	 * Showing also makes the shared pop frame visible. Hiding hides only this panel's frame and
	 * leaves the pop frame to the caller.
	 */
	public final void setFocalLengthPanelShown(boolean s) {
		if (s) {
			this.popFrame.setVisibility(View.VISIBLE);
			this.focalLengthFrame.setVisibility(View.VISIBLE);
		} else
			this.focalLengthFrame.setVisibility(View.GONE);
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.getFocalLengthButton().setSelected(s);
		else
			this.focalLengthButton.setSelected(s);
	}

	public final void setFocusPanelShown(boolean s) {
		if (s) {
			this.popFrame.setVisibility(View.VISIBLE);
			this.focusFrame.setVisibility(View.VISIBLE);
		} else
			this.focusFrame.setVisibility(View.GONE);
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.getFocusButton().setSelected(s);
		else
			this.focusButton.setSelected(s);
	}

	public final void setAperturePanelShown(boolean s) {
		if (s) {
			this.popFrame.setVisibility(View.VISIBLE);
			this.apertureFrame.setVisibility(View.VISIBLE);
		} else
			this.apertureFrame.setVisibility(View.GONE);
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.getApertureButton().setSelected(s);
		else
			this.apertureButton.setSelected(s);
	}

	/**
	 * Opening clears the edit box; closing first hides the soft keyboard with flag 2,
	 * HIDE_NOT_ALWAYS.
	 */
	public final void setPresetPanelShown(boolean s) {
		if (s) {
			this.popFrame.setVisibility(View.VISIBLE);
			this.presetFrame.setVisibility(View.VISIBLE);
			this.presetEdit.setText("");
		} else {
			// "input_method" is Context.INPUT_METHOD_SERVICE.
			InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
			if (imm.isActive())
				imm.hideSoftInputFromWindow(this.presetEdit.getWindowToken(), 2);
			this.presetFrame.setVisibility(View.GONE);
		}
		if (GlobalApplication.getInstance().isLandscape())
			this.landscapeToolbar.getPresetPointButton().setSelected(s);
		else
			this.presetPointButton.setSelected(s);
	}

	public final boolean isPanelVisible() {
		return this.panelVisible;
	}

	public final boolean isAutoActive() {
		return this.autoActive;
	}

	public final boolean isFocalLengthShown() {
		return this.focalLengthShown;
	}

	public final boolean isFocusShown() {
		return this.focusShown;
	}

	public final boolean isApertureShown() {
		return this.apertureShown;
	}

	public final boolean isPresetShown() {
		return this.presetShown;
	}

	/**
	 * These reset methods clear only a flag and change no view.
	 */
	public final void resetFocalLengthState() {
		this.focalLengthShown = false;
	}

	public final void resetFocusState() {
		this.focusShown = false;
	}

	public final void setAutoActive(boolean a) {
		this.autoActive = a;
	}

	public final void resetApertureState() {
		this.apertureShown = false;
	}

	public final void resetPresetState() {
		this.presetShown = false;
	}

	public final void hidePopFrame() {
		this.popFrame.setVisibility(View.GONE);
	}

	/**
	 * Sets the pop panel's bottom margin from the dimension resource for the orientation.
	 * getDimension returns pixels as a float, so a value of 24.6 becomes 24.
	 */
	public final void setPopPanelBottomMargin(boolean isLandscape) {
		int bottomMargin;
		if (isLandscape)
			bottomMargin = (int)this.activity.getResources().getDimension(R.dimen.landscape_pop_frame_bottom_margin);
		else
			bottomMargin = (int)this.activity.getResources().getDimension(R.dimen.portrait_pop_frame_bottom_margin);
		// The existing layout params object is edited in place rather than replaced.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.popPanel.getLayoutParams();
		params.bottomMargin = bottomMargin;
	}
}

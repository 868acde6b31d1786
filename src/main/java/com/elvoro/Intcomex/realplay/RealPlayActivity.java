/*
 * Runs the live-view screen. It builds the portrait toolbar, creates LiveViewManager along with
 * the alarm, PTZ, voice-talk, quality and record helpers, and binds listener objects that send
 * clicks, gestures, window state, intents and SDK events back into this activity's static handlers
 * and toggle methods. The PTZ, alarm, quality and enlarge states shut one another: each toggle
 * closes the other panels before opening its own. restoreMultiMode remembers when PTZ pushed the
 * multi-window group into single view. Playback is stopped and the selected channels are
 * snapshotted on onStop or screen-off, and resumed through updateChannelList(true) on onStart or
 * screen-on unless stop-all is active.
 */
package com.elvoro.Intcomex.realplay;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.baseplay.BasePlayActivity;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.LiveViewChannelActivity;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.cloudmessage.CloudUtils;
import com.elvoro.Intcomex.component.AlarmItemData;
import com.elvoro.Intcomex.component.CustomScrollView;
import com.elvoro.Intcomex.component.ItemType;
import com.elvoro.Intcomex.component.Toolbar;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarItemData;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.StatusFlag;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.IntentListener;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.quality.QualityPopup;
import com.elvoro.Intcomex.quality.StreamQuality;
import com.elvoro.Intcomex.realplay.control.PlayAction;
import com.elvoro.Intcomex.realplay.ptz.PtzManager;
import com.elvoro.Intcomex.record.RealPlayRecordHelper;
import com.elvoro.Intcomex.sdkerror.SdkExceptionManager;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;
import com.elvoro.Intcomex.util.NetworkUtils;
import com.elvoro.Intcomex.util.StorageUtils;
import com.elvoro.Intcomex.voice.TalkResetTask;
import com.elvoro.Intcomex.voice.VoiceTalkControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class RealPlayActivity extends BasePlayActivity {
    // True while this activity exists.
    public static boolean isActive = false;

    static final Object lock = new Object();

    /**
     * Base content frame of the layout; each orientation relayout resets its background and zero
     * padding.
     */
    private FrameLayout contentFrame;

    /**
     * Guide overlay with the main-menu and go-to-channel buttons. It is shown in portrait only
     * while the persisted LocalConfig real-play flag is set, and hideGuideFrame clears that flag.
     */
    private RelativeLayout gotoChannelFrame;
    private ImageView mainMenuButton;
    private ImageView gotoChannelButton;
    private RelativeLayout liveViewGroupContainer;
    private RelativeLayout controlbarFrame;

    /**
     * Holds the same Toolbar as the inherited toolbar field, assigned in onCreate. Its items
     * mirror the landscapeToolbar buttons, so most state changes below set both.
     */
    Toolbar toolbar4;

    /**
     * Fresh ChannelItem copies of the selected channels, taken when updateChannelList(false) stops
     * playback. On resume only the snapshot's size is compared with the current selection to pick
     * a full refresh or a page refresh.
     */
    private ArrayList channelSnapshot;
    /**
     * True after togglePtz has called notifySelection to leave multi-window mode. Closing PTZ,
     * showing the alarm or quality panel, or resetControls consumes it and calls notifySelection
     * once more, then clears it.
     */
    private boolean restoreMultiMode;
    /**
     * Lets onStart tell the first start, which loads channels and posts DeviceTaskRunner, from
     * later starts.
     */
    private boolean firstStart;
    /**
     * Set once disableKeyguard has created keyguardLock, so repeated successful plays do not
     * create more locks.
     */
    private boolean keyguardDisabled;
    private KeyguardManager.KeyguardLock keyguardLock;
    private IntentListener globalListener;
    private RealPlayEventListener sdkListener;
    private PlayStateListener mediaListener;
    /**
     * Tracks whether gotoChannelFrame is showing, not the control bar frame. hideGuideFrame only
     * acts while it is true.
     */
    private boolean controlbarVisible;
    /**
     * Main-looper handler used to post refresh, device and dialog runnables, so that work runs
     * after the current callback returns.
     */
    Handler mainHandler;

    /**
     * Non-cancelable progress dialog created by logout and left in this field, where code outside
     * this method can reach it.
     */
    ProgressDialog logoutProgressDialog;

    /**
     * Owns the play windows, the live view group, the dispatcher and the landscape toolbar. Almost
     * every method here reads it, so it must be created in onCreate before bindListeners and
     * relayoutForOrientation.
     */
    LiveViewManager liveViewManager;
    RealPlayAlarmManager alarmController;

    QualityPopup popFrameController;

    private PtzManager ptzController;
    VoiceTalkControl voiceTalkController;
    RealPlayRecordHelper recordController;

    /**
     * Defaults: PTZ has forced no single view, the next onStart counts as the first, the keyguard
     * is not yet disabled, and the guide is assumed visible until restoreGuideVisibility reads the
     * stored flag.
     */
    public RealPlayActivity() {
        this.restoreMultiMode = false;
        this.firstStart = true;
        this.keyguardDisabled = false;
        this.channelSnapshot = new ArrayList();
        this.controlbarVisible = true;
    }

    /**
     * Turning sound off stops it on every window whose player is playing and deselects both sound
     * buttons. Turning it on asks LiveViewManager.openSound for the given window only, and selects
     * the buttons only when that returns true. A failed open leaves the buttons as they were.
     */
    private void applySoundState(boolean enabled, PlayWindow playWindow) {
        if (!enabled) {
            for (PlayWindow playWindow1 : (ArrayList<PlayWindow>) liveViewManager.windowList) {
                if (playWindow1.getPlayer().isPlaying())
                    playWindow1.getPlayer().stopSound();
            }

            toolbar4.setItemSelected(ToolbarAction.SOUND, false);
            liveViewManager.landscapeToolbar.getSoundButton().setSelected(false);
        } else if (liveViewManager.openSound(playWindow)) {
            toolbar4.setItemSelected(ToolbarAction.SOUND, true);
            liveViewManager.landscapeToolbar.getSoundButton().setSelected(true);
        }
    }

    /**
     * Recomputes the screen size into GlobalApplication, switches the window between landscape and
     * portrait chrome, and then shows or hides the PTZ, alarm and quality panels again from their
     * stored state so they are rebuilt for the new orientation. firstLayout is true only from
     * onCreate. In that case landscape positions the landscape bar through pausePlayback and
     * portrait hides it.
     */
    private void relayoutForOrientation(boolean firstLayout) {
        super.hideMenuBar();
        boolean hasNavigationBar = GlobalApplication.getInstance().hasNavigationBar();
        int statusBarHeight = GlobalApplication.getInstance().getStatusBarHeight();
        int titleBarHeight = GlobalApplication.getInstance().getTitleBarHeight();
        int bottomBarHeight = GlobalApplication.getInstance().getBottomBarHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The height depends on the navigation bar and the current orientation, so it is read
        // fresh on each call instead of being cached.
        int screenHeight = MiscUtils.getDisplayHeight(this, hasNavigationBar, GlobalApplication.getInstance().isLandscape());
        GlobalApplication.getInstance().setScreenWidth(screenWidth);
        GlobalApplication.getInstance().setScreenHeight(screenHeight);
        boolean landscape = GlobalApplication.getInstance().isLandscape();
        CustomScrollView customScrollView = liveViewManager.getSelectedWindow().getContainer().getCustomScrollView();
        if (landscape) {
            // The zoom limit depends on orientation: 2.0 in landscape and 2.8 in portrait, set on
            // the selected window's scroll view only.
            customScrollView.setMaxScale(2.0F);
            // 1024 and 2048 are the standard WindowManager FLAG_FULLSCREEN and
            // FLAG_FORCE_NOT_FULLSCREEN bits. Landscape sets the first and clears the second, and
            // portrait does the reverse, so only one is set at a time.
            getWindow().addFlags(1024);
            getWindow().clearFlags(2048);
            contentFrame.setBackgroundResource(R.drawable.liveview_bg);
            contentFrame.setPadding(0, 0, 0, 0);
            super.setNavigationBarVisible(false);
            super.setToolbarContainerVisible(false);
            // 8 is View.GONE. The portrait control bar takes no space in landscape, and the
            // portrait branch sets it back to 0, VISIBLE.
            controlbarFrame.setVisibility(8);
            liveViewGroupContainer.setBackgroundResource(android.R.color.transparent);
            liveViewGroupContainer.setPadding(0, 0, 0, 0);
            contentFrame.requestLayout();
            // Landscape publishes an empty preview rectangle, meaning no inset. Portrait publishes
            // the padding of the liveview_view_bg drawable, which is also the group container's
            // background there.
            Rect landscapeRect = new Rect();
            GlobalApplication.getInstance().setPreviewRect(landscapeRect);
            // Turning to landscape hides the guide and stores the flag as false, so the guide does
            // not come back in later portrait relayouts.
            hideGuideFrame();
            // A zoomed window must be laid out again after the size change. The same refresh runs
            // in both branches.
            if (customScrollView.isZoomed()) {
                liveViewManager.refreshLayout();
            }
            if (firstLayout) {
                pausePlayback();
            }
        } else {
            getWindow().addFlags(2048);
            getWindow().clearFlags(1024);
            customScrollView.setMaxScale(2.8F);
            contentFrame.setBackgroundResource(R.drawable.liveview_bg);
            contentFrame.setPadding(0, 0, 0, 0);
            super.setNavigationBarVisible(true);
            super.setToolbarContainerVisible(true);
            controlbarFrame.setVisibility(0);
            liveViewManager.showPageBar();
            liveViewGroupContainer.setBackgroundResource(R.drawable.liveview_view_bg);
            contentFrame.requestLayout();
            Rect portraitRect = new Rect();
            GlobalApplication.getInstance()
                    .getResources()
                    .getDrawable(R.drawable.liveview_view_bg)
                    .getPadding(portraitRect);
            GlobalApplication.getInstance().setPreviewRect(portraitRect);
            restoreGuideVisibility();
            // The landscape toolbar's expanded state has no meaning in portrait, so it is
            // collapsed before the portrait controls show.
            if (liveViewManager.landscapeToolbar.isExpanded()) {
                liveViewManager.landscapeToolbar.setExpanded(false);
            }
            if (customScrollView.isZoomed()) {
                liveViewManager.refreshLayout();
            }
            if (firstLayout) {
                hideLandscapeBar();
            }
        }
        // Portrait subtracts the status, bottom and title bars from the display height, and
        // landscape uses the full height. For example, 1920 minus 60, 120 and 100 gives a play
        // area of 1640.
        int playAreaHeight = !landscape ? screenHeight - statusBarHeight - bottomBarHeight - titleBarHeight : screenHeight;
        GlobalApplication.getInstance().setPlayAreaHeight(playAreaHeight);
        // The PTZ sub-panel flags are read and written back unchanged so their views are rebuilt
        // for the new orientation. If none of focal length, focus, aperture or preset is open, the
        // shared pop frame is hidden.
        if (ptzController.isPanelVisible()) {
            showPtzControls(landscape);
            ptzController.setAutoButtonSelected(ptzController.isAutoActive());
            boolean focalLengthShown = ptzController.isFocalLengthShown();
            boolean focusShown = ptzController.isFocusShown();
            boolean apertureShown = ptzController.isApertureShown();
            boolean presetShown = ptzController.isPresetShown();
            ptzController.setFocalLengthPanelShown(focalLengthShown);
            ptzController.setFocusPanelShown(focusShown);
            ptzController.setAperturePanelShown(apertureShown);
            ptzController.setPresetPanelShown(presetShown);
            if (!focalLengthShown && !focusShown && !apertureShown && !presetShown) {
                ptzController.hidePopFrame();
            }
        } else {
            hidePtzControls(landscape);
        }
        // Alarm and quality panels follow their stored shown flags. The show and hide calls also
        // set the page bar and the portrait toolbar items, which only apply in portrait.
        if (alarmController.isAlarmShown()) {
            showAlarmPanel(landscape);
        } else {
            hideAlarmPanel(landscape);
        }
        if (popFrameController.panelShown) {
            showQualityPanel(landscape);
        } else {
            hideQualityPanel(landscape);
        }
        ptzController.setPopPanelBottomMargin(landscape);
        QualityPopup qualityPopup = popFrameController;
        // The quality popup's bottom margin comes from an orientation-specific dimension resource
        // and is written straight into its existing RelativeLayout params. PTZ gets the same
        // treatment through setPopPanelBottomMargin on the line before.
        int bottomMargin = landscape
                ? (int) qualityPopup.activity.getResources().getDimension(R.dimen.landscape_pop_frame_bottom_margin)
                : (int) qualityPopup.activity.getResources().getDimension(R.dimen.portrait_pop_frame_bottom_margin);
        ((RelativeLayout.LayoutParams) qualityPopup.customPopPanel.getLayoutParams()).bottomMargin = bottomMargin;
        // A last layout refresh after all panel changes, so the windows are sized against the
        // final chrome.
        liveViewManager.refreshLayout();
    }

    /**
     * Wires every UI and system callback to listener objects that hold this activity and call back
     * into its methods. The global intent listener and the SDK exception callback are registered
     * with singletons and are removed again in onDestroy. The per-window listeners are attached to
     * each window that windowList holds at the time of the call.
     */
    private void bindListeners() {
        this.rightButton.setOnClickListener(new ToolbarClickListenerC(this));
        AlarmItemClickListener itemClickListener = new AlarmItemClickListener(this);
        this.toolbar4.setOnItemsClickListener(itemClickListener);

        // Each window gets its own ChannelCallback for window state changes.
        for (PlayWindow playWindow : (ArrayList<PlayWindow>) liveViewManager.windowList) {
            playWindow.setWindowStateListener(new ChannelCallback(this));
        }

        liveViewManager.liveViewGroup
                .setOnCurrentSelectedWindowListener(new RealPlayActionListener(this));
        // The dispatcher gets a stream listener and a window listener. onPlayStopped later calls
        // dispatcher.play on this same dispatcher to replay a window.
        liveViewManager.dispatcher.listener = new RealPlayStreamListener(this);
        liveViewManager.dispatcher.player = new RealPlayWindowListener(this);

        // Each window gets separate GestureDetector instances: RealPlayGestureListener on the PTZ
        // control frame and TapListener on the zoomable scroll view. A GestureDetector keeps
        // per-touch state, so the instances are not shared.
        for (PlayWindow playWindow : (ArrayList<PlayWindow>) liveViewManager.windowList) {
            playWindow.getContainer().getPTZControlFrame()
                    .setGestureDetector(new GestureDetector(this, new RealPlayGestureListener(this)));
        }

        for (PlayWindow playWindow : (ArrayList<PlayWindow>) liveViewManager.windowList) {
            playWindow.getContainer().getCustomScrollView()
                    .setGestureDetector(new GestureDetector(this, new TapListener(this)));
        }

        liveViewManager.landscapeToolbar
                .setOnControlbarClickListener(new ToolbarClickListener(this));
        this.popFrameController.clickHandler = new QualityClickListener(this);
        this.popFrameController.qualityCallback = new QualityChangeListener(this);

        this.gotoChannelFrame.setOnClickListener(new ActionClickListener(this));
        this.mainMenuButton.setOnClickListener(new ToolbarClickListenerA(this));
        this.gotoChannelButton.setOnClickListener(new ToolbarClickListenerB(this));
        this.globalListener = new RealPlayIntentReceiver(this);
        GlobalApplication.getInstance().addListener(this.globalListener);
        this.sdkListener = new RealPlayEventListener(this);
        SdkExceptionManager.getInstance().addCallback(this.sdkListener);

        // A single RealPlayCallback instance is shared by every window as its play-state listener.
        this.mediaListener = new RealPlayCallback(this);
        for (PlayWindow playWindow : (ArrayList<PlayWindow>) liveViewManager.windowList) {
            playWindow.setPlayStateListener(this.mediaListener);
        }
    }

    /**
     * Package-level so that onPlayResult can call it after each successful play. The flag guard
     * means the first call creates and disables a keyguard lock and later calls do nothing.
     * "keyguard" is the KEYGUARD_SERVICE name, and onDestroy re-enables the lock.
     */
    final void disableKeyguard() {
        if (!this.keyguardDisabled) {
            this.keyguardLock = ((KeyguardManager) getSystemService("keyguard"))
                    .newKeyguardLock("RealPlayActivity");
            this.keyguardLock.disableKeyguard();
            this.keyguardDisabled = true;
        }
    }

    /**
     * Reads the persisted flag into controlbarVisible and only ever makes the guide visible. When
     * the flag is false, the frame's current visibility is left alone.
     */
    private void restoreGuideVisibility() {
        this.controlbarVisible = LocalConfig.getInstance().isRealPlay();
        if (this.controlbarVisible) {
            this.gotoChannelFrame.setVisibility(0);
        }
    }

    /**
     * Hiding writes false to LocalConfig, so once dismissed the guide stays hidden on later
     * launches as well.
     */
    final void hideGuideFrame() {
        if (this.controlbarVisible) {
            LocalConfig.getInstance().setRealPlay(false);
            this.gotoChannelFrame.setVisibility(8);
            this.controlbarVisible = false;
        }
    }

    /**
     * Opens the PTZ panel for the selected window. In portrait it also hides the page bar and
     * selects the PTZ item. The window's PTZ control and arrow frames become visible, and touch on
     * the live view group is turned off while PTZ is open.
     */
    private void showPtzControls(boolean landscape) {
        ptzController.showPanel(liveViewManager.getSelectedWindow());
        if (!landscape) {
            liveViewManager.hidePageBar();
            this.toolbar4.setItemSelected(ToolbarAction.PTZ, true);
        }

        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        playWindow.getContainer().getPTZControlFrame().setVisibility(0);
        playWindow.getContainer().getAllArrowFrame().setVisibility(0);
        liveViewManager.liveViewGroup.setIsTouchEnable(false);
    }

    /**
     * Reverses showPtzControls. The frames are set to 4, View.INVISIBLE, so they keep their layout
     * space, and touch on the live view group is turned back on.
     */
    private void hidePtzControls(boolean landscape) {
        ptzController.hidePanel();
        if (!landscape) {
            liveViewManager.showPageBar();
            this.toolbar4.setItemSelected(ToolbarAction.PTZ, false);
        }

        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        playWindow.getContainer().getPTZControlFrame().setVisibility(4);
        playWindow.getContainer().getAllArrowFrame().setVisibility(4);
        liveViewManager.liveViewGroup.setIsTouchEnable(true);
    }

    /**
     * Shows whatever list RealPlayAlarmManager holds, so showAlarmList sets the data first. The
     * portrait-only steps mirror those of the other panels.
     */
    private void showAlarmPanel(boolean landscape) {
        alarmController.showAlarm();
        if (!landscape) {
            liveViewManager.hidePageBar();
            this.toolbar4.setItemSelected(ToolbarAction.ALARM, true);
        }

        // Opening the alarm panel ends the single-window view that PTZ forced. Calling
        // notifySelection again goes back to multi mode, and the flag is cleared so this happens
        // only once.
        if (this.restoreMultiMode) {
            liveViewManager.liveViewGroup.notifySelection(true);
            this.restoreMultiMode = false;
        }
    }

    /**
     * Also called when the panel is already hidden, for example from resetControls and
     * relayoutForOrientation. It always shows the page bar again in portrait.
     */
    final void hideAlarmPanel(boolean landscape) {
        alarmController.hideAlarm();
        if (!landscape) {
            liveViewManager.showPageBar();
            this.toolbar4.setItemSelected(ToolbarAction.ALARM, false);
        }
    }

    /**
     * Closing path: hide PTZ, return to multi view if PTZ left it, and show the toolbar. Opening
     * needs a playing selected window. It undoes any zoom, closes the alarm and quality panels,
     * shows PTZ, collapses a multi-window group to the selected window and hides the toolbar.
     */
    final void togglePtz(boolean landscape) {
        if (ptzController.isPanelVisible()) {
            hidePtzControls(landscape);
            if (restoreMultiMode) {
                liveViewManager.liveViewGroup.notifySelection(true);
                restoreMultiMode = false;
            }
            liveViewManager.showToolbar();
        } else if (liveViewManager.getSelectedWindow().getPlayer().isPlaying()) {
            // On a zoomed window, toggleEnlarge takes its un-zoom branch, so the PTZ arrows never
            // sit on an enlarged picture.
            if (liveViewManager.getSelectedWindow().getContainer().getCustomScrollView().isZoomed())
                toggleEnlarge(landscape);
            if (alarmController.isAlarmShown())
                hideAlarmPanel(landscape);
            // Closing quality takes three steps, the panel, the popup and the popupShown flag,
            // because hideQualityPanel only clears panelShown. The same three steps appear in each
            // place that closes quality.
            if (popFrameController.panelShown) {
                hideQualityPanel(landscape);
                popFrameController.setPopupVisible(false);
                popFrameController.popupShown = false;
            }
            showPtzControls(landscape);
            // The mode must be read before notifySelection runs. restoreMultiMode keeps it so
            // that closing PTZ, opening quality or opening alarm can return to multi-window view.
            boolean multiMode = liveViewManager.liveViewGroup.isManyMode();
            if (multiMode)
                liveViewManager.liveViewGroup.notifySelection(true);
            restoreMultiMode = multiMode;
            liveViewManager.hideToolbar();
        }
    }

    /**
     * Only opens for a camera channel whose server device has deviceType 0 and that has stream
     * info; otherwise nothing changes. It then ends any PTZ-forced single view, shows the
     * landscape bar or the portrait frame depending on the current global orientation, and sets
     * the four options from the channel's stream state.
     */
    final void showQualityPanel(boolean landscape) {
        Device device = ((PlayAction) liveViewManager.getSelectedWindow().getPlayItems().get(0)).getDevice();
        if (device.getServerDevice().deviceType != 0)
            return;
        CameraChannel cameraChannel = (CameraChannel) device;
        if ((cameraChannel == null) || (!cameraChannel.hasStreamInfo()))
            return;
        if (this.restoreMultiMode) {
            liveViewManager.liveViewGroup.notifySelection(true);
            this.restoreMultiMode = false;
        }
        QualityPopup qualityPopup = this.popFrameController;
        qualityPopup.panelShown = true;
        if (GlobalApplication.getInstance().isLandscape()) {
            qualityPopup.toolbar.showQualityBar();
        } else {
            qualityPopup.qualityFrame.setVisibility(0);
        }
        if (!landscape) {
            liveViewManager.hidePageBar();
            this.toolbar4.setItemSelected(ToolbarAction.QUALITY, true);
        }
        // For channelType 3, only the clear option is enabled and quality 0 is selected, whatever
        // the stream state reports.
        if (3 == cameraChannel.channelType) {
            this.popFrameController.setClearEnabled(true);
            this.popFrameController.setBalanceEnabled(false);
            this.popFrameController.setFluentEnabled(false);
            this.popFrameController.setCustomEnabled(false);
            this.popFrameController.selectQuality(0);
        } else {
            // Otherwise each option is enabled from its supportsLevel flag, and the channel's
            // current streamState.qualityLevel is selected, for example 2 for a channel on the
            // fluent stream.
            this.popFrameController.setClearEnabled(cameraChannel.streamState.supportsLevel0);
            this.popFrameController.setBalanceEnabled(cameraChannel.streamState.supportsLevel1);
            this.popFrameController.setFluentEnabled(cameraChannel.streamState.supportsLevel2);
            this.popFrameController.setCustomEnabled(cameraChannel.streamState.supportsLevel3);

            if (cameraChannel.streamState.qualityLevel == 3)
                this.popFrameController.selectQuality(3);
            else
                this.popFrameController
                        .selectQuality(cameraChannel.streamState.qualityLevel);
        }
    }

    /**
     * Clears only panelShown and the visible bar or frame. Callers that also want the popup closed
     * call setPopupVisible(false) and reset popupShown themselves.
     */
    final void hideQualityPanel(boolean landscape) {
        QualityPopup qualityPopup = this.popFrameController;
        qualityPopup.panelShown = false;
        if (GlobalApplication.getInstance().isLandscape()) {
            qualityPopup.toolbar.hideQualityBar();
        } else {
            qualityPopup.qualityFrame.setVisibility(8);
        }
        if (!landscape) {
            this.toolbar4.setItemSelected(ToolbarAction.QUALITY, false);
            liveViewManager.showPageBar();
        }
    }

    /**
     * Builds and shows the alarm-output list for the selected window when it is playing a
     * deviceType 0 device; other device types do nothing. A failed status query shows the SDK
     * error text in the window. A device with no alarm outputs shows kZeroAlarmOutput. Both of
     * these close the panel.
     */
    final void showAlarmList(boolean landscape) {
        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        if (!playWindow.getPlayer().isPlaying())
            return;
        DeviceBase deviceBase = ((PlayAction) playWindow.getPlayItems().get(0)).getParams();
        Device device = ((PlayAction) playWindow.getPlayItems().get(0)).getDevice();
        if (deviceBase.deviceType == 0) {
            DeviceConnection deviceConnection = (DeviceConnection) deviceBase;
            CameraChannel cameraChannel = (CameraChannel) device;
            // queryAlarmOutStatus fills the connection's channel list of StatusFlag entries. When
            // it returns false, getLastError supplies the code that ErrorMessages turns into text.
            boolean flag = alarmController.queryAlarmOutStatus(deviceConnection);
            if (flag && deviceConnection.getChannelList() != null) {
                if (deviceConnection.getAlarmOutCount() > 0
                        && deviceConnection.getChannelList().size() >= 0) {
                    ArrayList statusList = deviceConnection.getChannelList();
                    ArrayList alarmItems = new ArrayList();
                    // One AlarmItemData per StatusFlag, with the loop index as the output number.
                    // For example, four flags give items 0 to 3, each carrying its enabled and
                    // valid flags and the window's login id and channel.
                    for (int index = 0; index < statusList.size(); index++)
                        alarmItems.add(new AlarmItemData(playWindow, ItemType.ALARM, deviceConnection
                                .getLoginId(), cameraChannel.channelType, cameraChannel.channelNo,
                                index, ((StatusFlag) statusList.get(index)).enabled,
                                ((StatusFlag) statusList.get(index)).valid));

                    alarmController.setAlarmDataList(alarmItems);
                    showAlarmPanel(landscape);
                    return;
                }
                String errorString1 = getResources().getString(R.string.kZeroAlarmOutput);
                MiscUtils.showWindowInfoWithTag(playWindow, deviceConnection,
                        playWindow.getPlayInfo(), errorString1);
                hideAlarmPanel(landscape);
                return;
            } else {
                String errorString2 = ErrorMessages.getInstance().getErrorMessage(
                        alarmController.getLastError());
                MiscUtils.showWindowInfoWithTag(playWindow, deviceConnection,
                        playWindow.getPlayInfo(), errorString2);
                hideAlarmPanel(landscape);
                return;
            }
        }
    }

    /**
     * When the alarm panel is open it only closes it. Otherwise it clears zoom, quality, PTZ and
     * every PTZ sub-panel, resetting each sub-panel's state, before showAlarmList decides whether
     * the panel actually opens.
     */
    final void toggleAlarm(boolean landscape) {
        if (alarmController.isAlarmShown()) {
            hideAlarmPanel(landscape);
            return;
        } else {
            if (liveViewManager.getSelectedWindow().getContainer().getCustomScrollView().isZoomed())
                toggleEnlarge(landscape);
            if (popFrameController.panelShown) {
                hideQualityPanel(landscape);
                popFrameController.setPopupVisible(false);
                popFrameController.popupShown = false;
            }
            if (ptzController.isPanelVisible()) {
                hidePtzControls(landscape);
            }
            if (ptzController.isAutoActive())
                ptzController.setAutoActive(false);
            if (ptzController.isApertureShown()) {
                ptzController.setAperturePanelShown(false);
                ptzController.resetApertureState();
            }
            if (ptzController.isFocalLengthShown()) {
                ptzController.setFocalLengthPanelShown(false);
                ptzController.resetFocalLengthState();
            }
            if (ptzController.isFocusShown()) {
                ptzController.setFocusPanelShown(false);
                ptzController.resetFocusState();
            }
            if (ptzController.isPresetShown()) {
                ptzController.setPresetPanelShown(false);
                ptzController.resetPresetState();
            }
            ptzController.hidePopFrame();
            showAlarmList(landscape);
            return;
        }
    }

    /**
     * Needs a playing selected window whose first play item has deviceType 0. An open panel is
     * closed and the method returns. Otherwise zoom, alarm, PTZ and the PTZ sub-panels are cleared
     * before showQualityPanel runs.
     */
    final void toggleQuality(boolean landscape) {
        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        if (!playWindow.getPlayer().isPlaying())
            return;
        if (playWindow.getPlayItems().size() <= 0
                || ((PlayAction) playWindow.getPlayItems().get(0)).getParams().deviceType != 0)
            return;
        if (popFrameController.panelShown) {
            hideQualityPanel(landscape);
            popFrameController.setPopupVisible(false);
            popFrameController.popupShown = false;
            return;
        }
        if (liveViewManager.getSelectedWindow().getContainer().getCustomScrollView().isZoomed()) {
            toggleEnlarge(landscape);
        }
        // The alarm is hidden through the controller and only the ALARM item is deselected,
        // without the page-bar show that hideAlarmPanel would do, since showQualityPanel hides the
        // page bar again in portrait.
        if (alarmController.isAlarmShown()) {
            alarmController.hideAlarm();
            if (!landscape)
                toolbar4.setItemSelected(ToolbarAction.ALARM, false);
        }
        if (ptzController.isPanelVisible()) {
            hidePtzControls(landscape);
        }
        if (ptzController.isAutoActive()) {
            ptzController.setAutoActive(false);
        }
        if (ptzController.isApertureShown()) {
            ptzController.setAperturePanelShown(false);
            ptzController.resetApertureState();
        }
        if (ptzController.isFocalLengthShown()) {
            ptzController.setFocalLengthPanelShown(false);
            ptzController.resetFocalLengthState();
        }
        if (ptzController.isFocusShown()) {
            ptzController.setFocusPanelShown(false);
            ptzController.resetFocusState();
        }
        if (ptzController.isPresetShown()) {
            ptzController.setPresetPanelShown(false);
            ptzController.resetPresetState();
        }
        ptzController.hidePopFrame();
        showQualityPanel(landscape);
        ((PlayAction) playWindow.getPlayItems().get(0)).getParams();
        ((PlayAction) playWindow.getPlayItems().get(0)).getDevice();
    }

    /**
     * Only acts on a playing selected window. Enlarging clears every other panel and hides the
     * toolbar. Shrinking returns to multi view only when this method made the switch. For example,
     * four windows in multi mode: enlarge calls notifySelection with the flag false, and shrink
     * sees single mode with the flag false and switches back. When the group was already single,
     * the flag is true and the view stays single.
     */
    final void toggleEnlarge(boolean landscape) {
        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        if (!playWindow.getPlayer().isPlaying())
            return;
        CustomScrollView customScrollView = playWindow.getContainer().getCustomScrollView();
        if (customScrollView.isZoomed()) {
            liveViewManager.refreshLayout();
            // All three conditions are needed: more than one window, the group currently in single
            // mode, and the single view not recorded as FromMultiToOneByDoubleClick.
            if (liveViewManager.windowList.size() > 1 && !liveViewManager.liveViewGroup.isManyMode()
                    && !playWindow.getContainer().isFromMultiToOneByDoubleClick()) {
                liveViewManager.liveViewGroup.notifySelection(true);
            }
            liveViewManager.showToolbar();
            customScrollView.setZoom(false);
            toolbar4.setItemSelected(ToolbarAction.ENLARGE, false);
            liveViewManager.landscapeToolbar.getEnlargeButton().setSelected(false);
        } else {
            // With a single window there is no multi view to leave, so neither notifySelection nor
            // the flag is touched.
            if (liveViewManager.windowList.size() > 1) {
                if (liveViewManager.liveViewGroup.isManyMode()) {
                    liveViewManager.liveViewGroup.notifySelection(true);
                    playWindow.getContainer().setIsFromMultiToOneByDoubleClick(false);
                } else {
                    playWindow.getContainer().setIsFromMultiToOneByDoubleClick(true);
                }
            }
            liveViewManager.hideToolbar();
            if (ptzController.isPanelVisible()) {
                hidePtzControls(landscape);
            }
            if (ptzController.isAutoActive()) {
                ptzController.setAutoActive(false);
            }
            if (ptzController.isApertureShown()) {
                ptzController.setAperturePanelShown(false);
                ptzController.resetApertureState();
            }
            if (ptzController.isFocalLengthShown()) {
                ptzController.setFocalLengthPanelShown(false);
                ptzController.resetFocalLengthState();
            }
            if (ptzController.isFocusShown()) {
                ptzController.setFocusPanelShown(false);
                ptzController.resetFocusState();
            }
            if (ptzController.isPresetShown()) {
                ptzController.setPresetPanelShown(false);
                ptzController.resetPresetState();
            }
            ptzController.hidePopFrame();
            if (popFrameController.panelShown) {
                hideQualityPanel(landscape);
                popFrameController.setPopupVisible(false);
                popFrameController.popupShown = false;
            }
            if (alarmController.isAlarmShown()) {
                hideAlarmPanel(landscape);
            }
            customScrollView.setZoom(true);
            toolbar4.setItemSelected(ToolbarAction.ENLARGE, true);
            liveViewManager.landscapeToolbar.getEnlargeButton().setSelected(true);
        }
    }

    /**
     * With false, stops all playback and snapshots the selected channels, resets the controls and
     * dismisses any open cloud verification dialog. With true, compares the current selection size
     * with the snapshot: a different size goes back to page 0 and posts a full player refresh, and
     * the same size posts only a page refresh. The same count of different channels therefore
     * takes the page-refresh path.
     */
    final void updateChannelList(boolean start) {
        if (!start) {
            channelSnapshot.clear();
            ArrayList channels = SelectedChannelManager.getInstance().copyChannels();
            // Each item is copied into a new ChannelItem with copyTo, so the snapshot holds
            // objects of its own rather than the manager's.
            for (Iterator iterator = channels.iterator(); iterator.hasNext();) {
                ChannelItem channelItem = (ChannelItem) iterator.next();
                ChannelItem channelItemCopy = new ChannelItem();
                channelItem.copyTo(channelItemCopy);
                channelSnapshot.add(channelItemCopy);
            }

            liveViewManager.stopAllPlay();
            resetControls();
            if (liveViewManager.verifyDialog != null)
                liveViewManager.verifyDialog.dismiss();
        } else {

            boolean sameSize = SelectedChannelManager.getInstance().copyChannels().size() == this.channelSnapshot
                    .size();
            if (!sameSize) {
                liveViewManager.liveViewGroup.setCurrentPage(0);
                mainHandler.post(new RefreshPlayerTaskRunnable(this));

            } else {
                mainHandler.post(new RefreshPageRunnable(this));
            }
        }
    }

    /**
     * When stop-all is off, stops every window unless all windows are IDLE and no channel is
     * selected. It then returns to page 0 in single mode, renumbers and lays out the windows,
     * selects window 0, and marks stop-all active only when channels exist. When stop-all is on,
     * loadChannels resumes and the flag clears. Both button states are synced at the end.
     */
    final void toggleStopAll() {
        boolean firstPlay = true;
        boolean result = liveViewManager.stopAllActive;
        if (!result) {
            for (Iterator iterator = liveViewManager.windowList.iterator(); iterator.hasNext();) {
                PlayWindow playWindow = (PlayWindow) iterator.next();
                // firstPlay stays true only when every window is in PlayState.IDLE, meaning
                // nothing has played yet.
                if (playWindow.getState() != PlayState.IDLE) {
                    firstPlay = false;
                    break;
                }
            }

            if (firstPlay
                    && SelectedChannelManager.getInstance().copyChannels().size() <= 0) {
                return;
            }

            liveViewManager.stopAllPlay();
            resetControls();
            liveViewManager.liveViewGroup.setCurrentPage(0);
            liveViewManager.liveViewGroup.setIsManyMode(false);

            // Window serials restart at 0 and the windows are laid out again in single mode before
            // window 0 is selected, so the page shows the first window after stopping.
            liveViewManager.updateWindowSerials(0, false);
            liveViewManager.layoutWindows(liveViewManager.liveViewGroup,
                    liveViewManager.windowList, false);

            liveViewManager.selectWindow(0);
            if (SelectedChannelManager.getInstance().copyChannels().size() > 0)
                liveViewManager.stopAllActive = true;

        } else {
            liveViewManager.loadChannels();
            liveViewManager.stopAllActive = false;
        }
        updateStopAllButton();
    }

    /**
     * Returns every panel, PTZ sub-panel, popup and toolbar item to its default, and un-zooms the
     * selected window if there is one. It is called on stop, screen-off, logout and forced
     * restart, so it must work when nothing is open.
     */
    public final void resetControls() {
        // Unlike the toggles, reset passes false to notifySelection when undoing a PTZ-forced
        // single view.
        if (this.restoreMultiMode) {
            liveViewManager.liveViewGroup.notifySelection(false);
            this.restoreMultiMode = false;
        }

        boolean landscape = GlobalApplication.getInstance().isLandscape();
        hideAlarmPanel(landscape);

        if (ptzController.isPanelVisible())
            hidePtzControls(landscape);
        if (ptzController.isAutoActive())
            ptzController.setAutoActive(false);
        if (ptzController.isApertureShown()) {
            ptzController.setAperturePanelShown(false);
            ptzController.resetApertureState();
        }
        if (ptzController.isFocalLengthShown()) {
            ptzController.setFocalLengthPanelShown(false);
            ptzController.resetFocalLengthState();
        }
        if (ptzController.isFocusShown()) {
            ptzController.setFocusPanelShown(false);
            ptzController.resetFocusState();
        }
        if (ptzController.isPresetShown()) {
            ptzController.setPresetPanelShown(false);
            ptzController.resetPresetState();
        }
        ptzController.hidePopFrame();
        hideQualityPanel(landscape);
        this.popFrameController.setPopupVisible(false);
        this.popFrameController.popupShown = false;
        hideAlarmPanel(landscape);
        this.toolbar4.setItemSelected(ToolbarAction.VOICE_TALK, false);
        this.liveViewManager.landscapeToolbar.getVoiceTalkButton().setSelected(false);
        this.toolbar4.setItemEnabled(ToolbarAction.PTZ, true);
        this.toolbar4.setItemSelected(ToolbarAction.PTZ, false);
        this.liveViewManager.landscapeToolbar.getPtzButton().setEnabled(true);
        this.liveViewManager.landscapeToolbar.getPtzButton().setSelected(false);
        this.toolbar4.setItemEnabled(ToolbarAction.SOUND, true);
        this.toolbar4.setItemSelected(ToolbarAction.SOUND, false);
        this.liveViewManager.landscapeToolbar.getSoundButton().setEnabled(true);
        this.liveViewManager.landscapeToolbar.getSoundButton().setSelected(false);
        // The selected window is checked for null here, unlike in the toggle methods, because
        // reset can run before any window is selected.
        PlayWindow selectedWindow = this.liveViewManager.getSelectedWindow();
        if (selectedWindow != null) {
            selectedWindow.getContainer().getCustomScrollView().setZoom(false);
            selectedWindow.getContainer().setIsFromMultiToOneByDoubleClick(false);
        }
        this.toolbar4.setItemSelected(ToolbarAction.ENLARGE, false);
        this.liveViewManager.landscapeToolbar.getEnlargeButton().setSelected(false);

        liveViewManager.showToolbar();
    }

    /**
     * Both toolbars show the stop-all button from the single stopAllActive flag in
     * LiveViewManager.
     */
    final void updateStopAllButton() {
        this.toolbar4.setItemSelected(ToolbarAction.STOP_ALL, liveViewManager.stopAllActive);
        this.liveViewManager.landscapeToolbar.getStopResumeButton().setSelected(
                liveViewManager.stopAllActive);
    }

    /**
     * While playing, deviceType 0 enables quality, alarm and voice, and PTZ and sound follow
     * limitedChannel, which callers pass as device.isMainDevice(): true disables both. deviceType
     * 1 enables PTZ and sound and disables quality, alarm and voice. Any other type leaves the
     * buttons unchanged. When not playing, every button is enabled, and the actions themselves
     * check isPlaying.
     */
    final void updateToolbarButtons(boolean playing, int deviceType, boolean limitedChannel) {
        if (playing) {
            switch (deviceType) {
                case 0:
                    toolbar4.setItemEnabled(ToolbarAction.QUALITY, true);
                    liveViewManager.landscapeToolbar.getQualityButton().setEnabled(true);
                    toolbar4.setItemEnabled(ToolbarAction.ALARM, true);
                    liveViewManager.landscapeToolbar.getAlarmButton().setEnabled(true);
                    toolbar4.setItemEnabled(ToolbarAction.VOICE_TALK, true);
                    liveViewManager.landscapeToolbar.getVoiceTalkButton().setEnabled(true);
                    if (limitedChannel) {
                        toolbar4.setItemEnabled(ToolbarAction.PTZ, false);
                        liveViewManager.landscapeToolbar.getPtzButton().setEnabled(false);
                        toolbar4.setItemEnabled(ToolbarAction.SOUND, false);
                        liveViewManager.landscapeToolbar.getSoundButton().setEnabled(false);
                        break;
                    }
                    toolbar4.setItemEnabled(ToolbarAction.PTZ, true);
                    liveViewManager.landscapeToolbar.getPtzButton().setEnabled(true);
                    toolbar4.setItemEnabled(ToolbarAction.SOUND, true);
                    liveViewManager.landscapeToolbar.getSoundButton().setEnabled(true);
                    break;
                case 1:
                    toolbar4.setItemEnabled(ToolbarAction.PTZ, true);
                    liveViewManager.landscapeToolbar.getPtzButton().setEnabled(true);
                    toolbar4.setItemEnabled(ToolbarAction.QUALITY, false);
                    liveViewManager.landscapeToolbar.getQualityButton().setEnabled(false);
                    toolbar4.setItemEnabled(ToolbarAction.ALARM, false);
                    liveViewManager.landscapeToolbar.getAlarmButton().setEnabled(false);
                    toolbar4.setItemEnabled(ToolbarAction.VOICE_TALK, false);
                    liveViewManager.landscapeToolbar.getVoiceTalkButton().setEnabled(false);
                    toolbar4.setItemEnabled(ToolbarAction.SOUND, true);
                    liveViewManager.landscapeToolbar.getSoundButton().setEnabled(true);
                    break;
                default:
                    break;
            }
        } else {
            toolbar4.setItemEnabled(ToolbarAction.PTZ, true);
            liveViewManager.landscapeToolbar.getPtzButton().setEnabled(true);
            toolbar4.setItemEnabled(ToolbarAction.QUALITY, true);
            liveViewManager.landscapeToolbar.getQualityButton().setEnabled(true);
            toolbar4.setItemEnabled(ToolbarAction.ALARM, true);
            liveViewManager.landscapeToolbar.getAlarmButton().setEnabled(true);
            toolbar4.setItemEnabled(ToolbarAction.VOICE_TALK, true);
            liveViewManager.landscapeToolbar.getVoiceTalkButton().setEnabled(true);
            toolbar4.setItemEnabled(ToolbarAction.SOUND, true);
            liveViewManager.landscapeToolbar.getSoundButton().setEnabled(true);
        }
    }

    /**
     * Flips the player's enabled flag, then applies the new value. Nothing happens unless the
     * selected window is playing.
     */
    final void toggleSound() {
        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        if (playWindow.getPlayer().isPlaying()) {
            playWindow.getPlayer().setEnabled(!playWindow.getPlayer().isEnabled());
            applySoundState(playWindow.getPlayer().isEnabled(), playWindow);
        }
    }

    /**
     * When a talk session is running and the selected window reports isStopped, it asks the
     * controller to close the session. Otherwise, for a playing deviceType 0 window, it either
     * starts two-way talk through a RealPlayTask wrapping a DevicePlayTask, or, while already
     * talking, schedules one TalkResetTask after 3000 ms.
     */
    final void toggleVoiceTalk() {

        PlayWindow playWindow = liveViewManager.getSelectedWindow();
        if (voiceTalkController.session.running && playWindow != null && playWindow.isStopped()) {
            voiceTalkController.requestClose(playWindow);
        } else if (playWindow != null && playWindow.getPlayer().isPlaying()) {
            if (playWindow.getPlayItems().size() > 0) {
                Device device = ((PlayAction) playWindow.getPlayItems().get(0)).getDevice();
                if (((PlayAction) playWindow.getPlayItems().get(0)).getParams().deviceType == 0) {
                    VoiceTalkControl voiceTalkControl = voiceTalkController;
                    PlayWindow playWindow1 = liveViewManager.getSelectedWindow();
                    CameraChannel cameraChannel = (CameraChannel) device;
                    if (playWindow1.getPlayer().isPlaying()) {
                        if (!voiceTalkControl.isTalking)
                            new RealPlayTask(voiceTalkControl.activity,
                                    new DevicePlayTask(
                                            voiceTalkControl.activity,
                                            com.elvoro.Intcomex.realplay.PlayAction.OPEN_TWOWAY_VOICE_TALK,
                                            playWindow1, cameraChannel)).execute(null, null, null);
                        else if (!voiceTalkControl.isStopScheduled) {
                            // isStopScheduled is set before posting, so taps within the 3000 ms
                            // delay do not queue more reset tasks.
                            voiceTalkControl.isStopScheduled = true;
                            voiceTalkControl.handler.postDelayed(new TalkResetTask(
                                    voiceTalkControl), 3000L);
                        }
                    }
                }
            }
        }

    }

    /**
     * Both voice-talk buttons take the selected window's isStopped value, so switching windows
     * shows that window's talk state.
     */
    final void refreshVoiceTalkButton() {
        boolean selected = liveViewManager.getSelectedWindow().isStopped();

        voiceTalkController.toolbar.getVoiceTalkButton().setSelected(selected);
        toolbar4.setItemSelected(ToolbarAction.VOICE_TALK, selected);
    }

    /**
     * Stop path: a playing window in PlayState.PLAYING whose stats report recording stops decoding
     * and hides its record frame. Start path: the same window state without recording needs enough
     * free storage, then calls playStream. Buttons change only when the window's layout is the
     * selected view, because both toolbars show the selected window.
     */
    final void toggleRecording() {
        RealPlayRecordHelper recordHelper = recordController;
        PlayWindow playWindow = liveViewManager.getSelectedWindow();

        // Stop recording
        if (playWindow.getPlayer().isPlaying() && playWindow.getState() == PlayState.PLAYING
                && playWindow.getPlayer().getStats().recording) {

            if (playWindow.getPlayer().isPlaying()) {
                playWindow.getPlayer().stopDecoding();

                playWindow.getContainer().setRecordFrameVisible(false);
                if (playWindow.getContainer().getWindowLayout().isViewSelected()) {
                    recordController.toolbar.setItemSelected(ToolbarAction.RECORD, false);
                    recordController.landscapeToolbar.setRecordButtonSelected(false);
                }
            }

            return;
        }

        // Start recording
        if (playWindow.getPlayer().isPlaying() && playWindow.getState() == PlayState.PLAYING
                && !playWindow.getPlayer().getStats().recording) {
            // At least 128 MB of free storage is required
            if (StorageUtils.getAvailableStorageBytes() < 134217728L) {
                StorageUtils.postInsufficientStorageToast(recordHelper.activity);
                return;
            }

            Vector deviceList = playWindow.getPlayItems();
            DeviceBase serverDevice = ((PlayAction) deviceList.get(0)).getParams();
            Device device = ((PlayAction) deviceList.get(0)).getDevice();
            String encryptKey = null;
            // Encrypted cloud devices pass their key to the recorder
            if (serverDevice.deviceType == 1) {
                CloudDevice cloudDevice = (CloudDevice) serverDevice;
                String message = "LiveViewRecordControl isEncry " + cloudDevice.subIndex;
                LogUtil.debugLog();
                // Only subIndex 1 passes a key. Otherwise playStream gets null.
                if (cloudDevice.subIndex == 1) {
                    encryptKey = cloudDevice.version;
                }
            }

            // playStream receives the server device's name and the channel number of the first
            // play item along with the key.
            String fileName = serverDevice.getName();
            int chn = device.getChannelNo();
            // If playStream fails, the record frame and buttons are left unchanged.
            if (playWindow.getPlayer().playStream(fileName, chn, encryptKey)) {
                playWindow.getContainer().setRecordFrameVisible(true);
                if (playWindow.getContainer().getWindowLayout().isViewSelected()) {
                    recordController.toolbar.setItemSelected(ToolbarAction.RECORD, true);
                    recordController.landscapeToolbar.setRecordButtonSelected(true);
                }
            }

        }
    }

    /**
     * Acts only on a deviceType 0 selected window that has both play info and a play device. A
     * request for the level it already has is ignored unless it is 3, custom. Otherwise the window
     * is marked not ready, its info text reads "device-channel" followed by the kModifyingQuality
     * string, and one ModifyQualityTask is started.
     */
    static void changeQuality(RealPlayActivity activity, int quality, StreamQuality customParams) {
        PlayWindow playWindow = activity.liveViewManager.getSelectedWindow();
        Device device = playWindow.getPlayInfo();
        DeviceBase deviceBase = playWindow.getPlayDevice();
        if (device != null && deviceBase != null && deviceBase.deviceType == 0) {
            CameraChannel cameraChannel = (CameraChannel) device;
            int currentQuality = cameraChannel.streamState.qualityLevel;
            // The no-change check reads streamState.qualityLevel, while the task's boolean below
            // is chosen from cameraChannel.qualityLevel, a separate field.
            if (3 == quality || currentQuality != quality) {
                playWindow.setReady(false);
                DeviceConnection deviceConnection = cameraChannel.getDevice();
                StringBuffer buffer = new StringBuffer();
                String channelName = cameraChannel.getName();
                String infoText = buffer.append(deviceConnection.getName()).append("-").append(channelName).append(" ")
                        .append(GlobalApplication.getInstance().getResources()
                                .getString(R.string.kModifyingQuality)).toString();
                playWindow.getContainer().getWindowInfoText().setText(infoText);
                playWindow.getContainer().getWindowInfoText().requestLayout();
                switch (quality) {
                    case 0:
                        // The boolean passed to ModifyQualityTask depends on the current
                        // qualityLevel. Level 0 passes true unless qualityLevel is 0. Levels 1 and 2
                        // pass true only when qualityLevel is 0. For example, a channel on
                        // qualityLevel 0 asked for level 1 passes true, and the same channel asked
                        // for level 0 passes false.
                        if (cameraChannel.qualityLevel == 0) {
                            new ModifyQualityTask(activity, cameraChannel, playWindow, false, quality, null)
                                    .execute(null, null, null);
                            break;
                        }
                        new ModifyQualityTask(activity, cameraChannel, playWindow, true, quality, null)
                                .execute(null, null, null);
                        break;
                    case 1:
                    case 2:
                        if (cameraChannel.qualityLevel == 0) {
                            new ModifyQualityTask(activity, cameraChannel, playWindow, true, quality, null)
                                    .execute(null, null, null);
                            break;
                        }
                        new ModifyQualityTask(activity, cameraChannel, playWindow, false, quality, null)
                                .execute(null, null, null);
                        break;
                    case 3: {
                        // For custom quality the boolean is true only when the requested
                        // stream differs from the channel's current one.
                        boolean switchStream = cameraChannel.qualityLevel != customParams.streamIndex;
                        new ModifyQualityTask(activity, cameraChannel, playWindow, switchStream, quality, customParams)
                                .execute(null, null, null);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Screen-on resumes playback only when the activity is not stopped and stop-all is off.
     * Screen-off resets the controls and stops playback with a snapshot when the activity is not
     * stopped. Other actions are ignored.
     */
    static void handleScreenIntent(RealPlayActivity activity, Intent intent) {
        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            String message = "\u89e3\u9501 " + activity.stopped;
            LogUtil.debugLog();
            if (!activity.stopped && !activity.liveViewManager.stopAllActive) {
                activity.updateChannelList(true);
            }
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            String message = "\u9501\u5c4f  " + activity.stopped;
            LogUtil.debugLog();
            if (!activity.stopped) {
                activity.resetControls();
                activity.updateChannelList(false);
            }
        }
    }

    /**
     * Entry point for the portrait toolbar, so each toggle is passed false for landscape. The
     * landscape bar uses the toggleLandscape methods further down, which pass true.
     */
    static void handleToolbarAction(RealPlayActivity activity, ToolbarAction action) {
        switch (action) {
            case CAPTURE_PIC:
                activity.liveViewManager.capturePicture();
                break;
            case RECORD:
                activity.toggleRecording();
                break;
            case PTZ:
                activity.togglePtz(false);
                break;
            case QUALITY:
                activity.toggleQuality(false);
                break;
            case STOP_ALL:
                activity.toggleStopAll();
                break;
            case VOICE_TALK:
                activity.toggleVoiceTalk();
                break;
            case ALARM:
                activity.toggleAlarm(false);
                break;
            case SOUND:
                activity.toggleSound();
                break;
            case ENLARGE:
                activity.toggleEnlarge(false);
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when a window becomes selected. Buttons, sound and record state are set for that
     * window. A window that is not playing enables every button and is treated as deviceType 0 for
     * the panel logic, so an open alarm or quality panel is closed. For a playing deviceType 1
     * window, alarm and quality are closed.
     */
    static void onWindowSelected(RealPlayActivity activity, PlayWindow playWindow, boolean selected) {
        if (selected) {
            boolean opened = playWindow.getPlayer().isPlaying();
            DeviceBase deviceBase = playWindow.getPlayDevice();
            Device device = playWindow.getPlayInfo();
            int deviceType;
            if (opened) {
                activity.updateToolbarButtons(opened, deviceBase.deviceType, device.isMainDevice());
                deviceType = deviceBase.deviceType;
            } else {
                activity.updateToolbarButtons(false, -1, false);
                deviceType = 0;
            }
            // Sound is selected only when the window is playing, its player is enabled and the
            // device is not a main device, matching the rule updateToolbarButtons uses for the
            // sound button.
            activity.applySoundState(opened && playWindow.getPlayer().isEnabled() && !device.isMainDevice(),
                    playWindow);
            activity.recordController.updateRecordState();
            boolean landscape = GlobalApplication.getInstance().isLandscape();
            switch (deviceType) {
                case 0:
                    // An open alarm panel is rebuilt for the newly selected window with that
                    // window's alarm outputs.
                    if (activity.alarmController.isAlarmShown()) {
                        if (opened) {
                            activity.showAlarmList(landscape);
                        } else {
                            activity.hideAlarmPanel(landscape);
                        }
                    }
                    activity.refreshVoiceTalkButton();
                    if (activity.popFrameController.panelShown) {
                        if (opened) {
                            activity.showQualityPanel(landscape);
                            break;
                        }
                        activity.hideQualityPanel(landscape);
                    }
                    break;
                case 1:
                    activity.hideAlarmPanel(landscape);
                    activity.refreshVoiceTalkButton();
                    activity.hideQualityPanel(landscape);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Success takes a wake lock and disables the keyguard. A deviceType 1 result with error code
     * 17004 opens a verification dialog, kept on LiveViewManager so updateChannelList(false) can
     * dismiss it. Toolbar, sound, layout and quality changes apply only when this window is the
     * selected view.
     */
    static void onPlayResult(RealPlayActivity activity, boolean success, int errorCode, PlayWindow playWindow,
            DeviceBase deviceBase, Device device) {
        if (success) {
            activity.acquireWakeLock();
            activity.disableKeyguard();
        }
        if (1 == deviceBase.deviceType && 17004 == errorCode) {
            LiveViewManager manager = activity.liveViewManager;
            CloudDevice cloudDevice = (CloudDevice) deviceBase;
            manager.verifyDialog = VerifyDialogFactory.createVerifyDialog(manager.activity, new PlayWindowCallback(manager),
                    cloudDevice, playWindow);
            manager.verifyDialog.show();
        }
        if (playWindow.getContainer().getWindowLayout().isViewSelected()) {
            boolean landscape = GlobalApplication.getInstance().isLandscape();
            activity.updateToolbarButtons(success, deviceBase.deviceType, device.isMainDevice());
            switch (deviceBase.deviceType) {
                case 0: {
                    CameraChannel cameraChannel = (CameraChannel) device;
                    activity.applySoundState(success && !cameraChannel.isMainDevice()
                            && playWindow.getPlayer().isEnabled(), playWindow);
                    if (success) {
                        activity.liveViewManager.refreshLayout();
                    }
                    // An open quality panel is refreshed with the new stream's options on success
                    // and closed on failure.
                    if (activity.popFrameController.panelShown) {
                        if (success) {
                            activity.showQualityPanel(landscape);
                            break;
                        }
                        activity.hideQualityPanel(landscape);
                    }
                    break;
                }
                case 1:
                    activity.liveViewManager.refreshLayout();
                    activity.applySoundState(success && playWindow.getPlayer().isEnabled(), playWindow);
                    break;
                default:
                    break;
            }
            activity.contentContainer.requestLayout();
        }
    }

    /**
     * When continuePlay is true, the dispatcher replays the window with the same device. Otherwise
     * the wake lock is released once no window is playing, stop-all clears when no channels are
     * selected, and the toolbars go back to the not-playing state.
     */
    static void onPlayStopped(RealPlayActivity activity, boolean continuePlay, PlayWindow playWindow,
            DeviceBase deviceBase, Device device) {
        if (!continuePlay) {
            boolean anyOpened = false;
            for (Iterator iterator = activity.liveViewManager.windowList.iterator(); iterator.hasNext();) {
                // The loop stops at the first window still playing, and the wake lock is kept in
                // that case.
                if (((PlayWindow) iterator.next()).getPlayer().isPlaying()) {
                    anyOpened = true;
                    break;
                }
            }
            if (!anyOpened) {
                activity.releaseWakeLock();
            }
            // With no channels selected there is nothing to resume, so the stop-all flag is
            // cleared.
            if (SelectedChannelManager.getInstance().copyChannels().size() <= 0) {
                activity.liveViewManager.stopAllActive = false;
            }
            if (playWindow.getContainer().getWindowLayout().isViewSelected()) {
                activity.updateToolbarButtons(false, -1, false);
            }
            activity.updateStopAllButton();
            activity.toolbar4.setItemSelected(ToolbarAction.SOUND, false);
            activity.liveViewManager.landscapeToolbar.getSoundButton().setSelected(false);
            return;
        }
        activity.liveViewManager.dispatcher.play(playWindow, deviceBase, device);
    }

    /**
     * Opens LiveViewChannelActivity through the base launchActivity helper.
     */
    static void openChannelList(RealPlayActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LiveViewChannelActivity.class);
        activity.launchActivity(intent, false);
    }

    /**
     * Landscape bar entry point: passing true skips the page bar and portrait toolbar updates. The
     * next three methods do the same for quality, alarm and enlarge.
     */
    static void toggleLandscapePtz(RealPlayActivity activity) {
        activity.togglePtz(true);
    }

    static void toggleLandscapeQuality(RealPlayActivity activity) {
        activity.toggleQuality(true);
    }

    static void toggleLandscapeAlarm(RealPlayActivity activity) {
        activity.toggleAlarm(true);
    }

    static void toggleLandscapeEnlarge(RealPlayActivity activity) {
        activity.toggleEnlarge(true);
    }

    /**
     * Static callers cannot call super methods, so this goes through the private showMenuFromSuper
     * bridge.
     */
    static void openMenu(RealPlayActivity activity) {
        activity.showMenuFromSuper();
    }

    /**
     * The push registration is cancelled before playback stops. The dialog cannot be cancelled
     * while ExitAsyncTask runs.
     */
    static void logout(RealPlayActivity activity) {
        // The landscape lock is released and the progress dialog is shown first. Stopping playback
        // and resetting the controls happen before ExitAsyncTask starts.
        GlobalApplication.getInstance().setLandscapeLock(false);
        activity.logoutProgressDialog = new ProgressDialog(activity);
        activity.logoutProgressDialog.setMessage(activity.getString(R.string.kLogoutting));
        activity.logoutProgressDialog.setIndeterminate(true);
        activity.logoutProgressDialog.setCancelable(false);
        activity.logoutProgressDialog.show();
        CloudServerManager.getInstance().cancelled = true;
        activity.liveViewManager.stopAllPlay();
        activity.resetControls();
        new ExitAsyncTask(activity).execute(null, null, null);
    }

    /**
     * The message is kLogoutApp with "?" added. Confirm is handled by ConfirmDialogClickListener
     * and cancel by EmptyDialogClickListener.
     */
    static AlertDialog createLogoutDialog(RealPlayActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(new StringBuilder(String.valueOf(activity.getResources()
                .getString(R.string.kLogoutApp))).append("?").toString());
        builder.setPositiveButton(R.string.kConfirm, new ConfirmDialogClickListener(activity));
        builder.setNegativeButton(R.string.kCancel, new EmptyDialogClickListener(activity));
        return builder.create();
    }

    /**
     * In landscape, the bar stays put while the quality popup, any PTZ sub-panel or the alarm
     * panel is showing. In portrait it always hides the landscape pop frame and then defers to the
     * base class.
     */
    @Override
    protected final void hideLandscapeBar() {
        if (GlobalApplication.getInstance().isLandscape()) {
            if (popFrameController.popupShown || ptzController.isApertureShown()
                    || ptzController.isFocalLengthShown() || ptzController.isFocusShown()
                    || ptzController.isPresetShown() || alarmController.isAlarmShown())
                return;
        }
        liveViewManager.hideLandscapePopFrame();
        super.hideLandscapeBar();
    }

    @Override
    protected final void pausePlayback() {
        if (GlobalApplication.getInstance().isLandscape()) {
            liveViewManager.landscapePopFrame.setVisibility(0);
            // Center the landscape controlbar horizontally, 20px above the bottom edge
            int screenWidth = GlobalApplication.getInstance().getScreenWidth();
            int screenHeight = GlobalApplication.getInstance().getScreenHeight();
            int controlbarWidth = GlobalApplication.getInstance().getControlbarWidth();
            int controlbarHeight = GlobalApplication.getInstance().getControlbarHeight();
            int offsetX = (screenWidth - controlbarWidth) / 2;
            String result = "screenHeight1: " + screenHeight + " " + "controlbarHeight: "
                    + controlbarHeight + "  " + "screenWidth: " + screenWidth + " "
                    + "controlbarWidth: " + controlbarWidth;

            LogUtil.debugLog();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) liveViewManager.landscapeToolbar
                    .getLayoutParams();
            params.leftMargin = offsetX;
            params.topMargin = screenHeight - controlbarHeight - 20;
            liveViewManager.landscapeToolbar.setLayoutParams(params);

            super.pausePlayback();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        relayoutForOrientation(false);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.live_activity);
        this.mainHandler = new Handler(this.getMainLooper());

        this.contentFrame = ((FrameLayout) this.findViewById(R.id.base_content));
        this.contentFrame.setBackgroundResource(R.drawable.liveview_bg);
        this.contentFrame.setPadding(0, 0, 0, 0);
        super.setTitle(R.string.kLiveView);

        // Portrait toolbar items
        this.controlbarFrame = ((RelativeLayout) this.findViewById(R.id.liveview_controlbar));
        // The toolbar items are added in a fixed order: capture, record, PTZ, quality, stop-all,
        // sound, voice talk, alarm, enlarge. They are laid out across the full screen width at the
        // toolbar_height dimension.
        this.toolbar4 = toolbar;
        ArrayList toolbarItemList = new ArrayList();
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.CAPTURE_PIC,
                R.drawable.liveview_capturepic_selector));

        toolbarItemList.add(new ToolbarItemData(ToolbarAction.RECORD,
                R.drawable.liveview_record_selector));
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.PTZ,
                R.drawable.liveview_ptz_selector));
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.QUALITY,
                R.drawable.liveview_quality_selector));

        toolbarItemList.add(new ToolbarItemData(ToolbarAction.STOP_ALL,
                R.drawable.liveview_stop_selector));
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.SOUND,
                R.drawable.liveview_sound_selector));
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.VOICE_TALK,
                R.drawable.liveview_voicetalk_selector));

        toolbarItemList.add(new ToolbarItemData(ToolbarAction.ALARM,
                R.drawable.liveview_alarm_selector));
        toolbarItemList.add(new ToolbarItemData(ToolbarAction.ENLARGE,
                R.drawable.liveview_enlarge_selector));

        int width = GlobalApplication.getInstance().getScreenWidth();
        int toolbarHeight = (int) GlobalApplication.getInstance().getResources().getDimension(R.dimen.toolbar_height);
        this.toolbar4.setItems(toolbarItemList, width, toolbarHeight);

        // Guide overlay
        this.gotoChannelFrame = ((RelativeLayout) this
                .findViewById(R.id.guide_goto_channel_frame));
        this.mainMenuButton = ((ImageView) this.findViewById(R.id.guide_button_mainmenu));
        this.gotoChannelButton = ((ImageView) this.findViewById(R.id.guide_button_gotochannel));

        // Play windows area
        this.liveViewGroupContainer = ((RelativeLayout) this
                .findViewById(R.id.liveview_liveviewgroup_container));
        liveViewManager = new LiveViewManager(this);

        this.alarmController = new RealPlayAlarmManager(this);
        this.ptzController = new PtzManager(this);
        this.voiceTalkController = new VoiceTalkControl(this);
        this.popFrameController = new QualityPopup(this);

        this.recordController = new RealPlayRecordHelper(this);

        this.firstStart = true;
        bindListeners();

        liveViewManager.hideLandscapePopFrame();
        this.restoreGuideVisibility();
        // The keyguard is disabled before any play succeeds, and onDestroy re-enables it.
        disableKeyguard();

        // The cloud message sync thread starts only when the GCM check passes and the network is
        // connected.
        if (CloudUtils.checkGcmSupport(this) && NetworkUtils.isNetworkConnected()) {
            new CloudMessageSyncThread(this).start();
        }
        isActive = true;
        relayoutForOrientation(true);
    }

    @Override
    protected void onDestroy() {
        // Removes the listeners added in bindListeners so the application and the SDK no longer
        // call back into this activity after it is destroyed.
        GlobalApplication.getInstance().removeListener(this.globalListener);
        SdkExceptionManager.getInstance().removeCallback(this.sdkListener);
        // The lock exists only if disableKeyguard ran.
        if (this.keyguardLock != null) {
            this.keyguardLock.reenableKeyguard();
        }
        isActive = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == 4) {
            mainHandler.post(new ShowDialogRunnable(this));
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onStart() {

        if (firstStart) {
            if (SelectedChannelManager.getInstance().copyChannels().size() > 0) {
                liveViewManager.loadChannels();
            }
            firstStart = false;
            mainHandler.post(new DeviceTaskRunner(this));
        } else if (getIntent().getBooleanExtra("need_restart_live", false)) {
            resetControls();
            liveViewManager.liveViewGroup.setCurrentPage(0);
            mainHandler.post(new RefreshPlayerRunnable(this));
            liveViewManager.stopAllActive = false;
            updateStopAllButton();
            getIntent().putExtra("need_restart_live", false);
        } else if (!liveViewManager.stopAllActive) {
            updateChannelList(true);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        updateChannelList(false);
        super.onStop();
    }

    // --- Accessors ---

    public final Handler getMainHandler() {
        return mainHandler;
    }

    public final VoiceTalkControl getVoiceTalkController() {
        return voiceTalkController;
    }

    public final LiveViewManager getLiveViewManager() {
        return liveViewManager;
    }

    /**
     * Lets the static openMenu reach the base class's selectCurrentMenu, since super can only be
     * used inside an instance method.
     */
    private void showMenuFromSuper() {
        super.selectCurrentMenu();
    }

}

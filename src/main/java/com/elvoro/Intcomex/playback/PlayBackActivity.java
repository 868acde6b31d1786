/*
 * Hosts the playback screen. onCreate builds a PlayBackManager, a record helper and a six-button
 * toolbar, wires click, gesture, SDK-exception and screen-broadcast listeners, and lays the view
 * out for the current orientation. onStart reopens the channel stored in SelectedChannelManager
 * and disables the keyguard; onStop stops playback, cancels the refresh task and re-enables the
 * keyguard, so the two must stay paired. Toolbar actions reach the capture, record, pause, sound,
 * stop and zoom handlers through static helpers that take the activity as an argument. The record,
 * pause, sound and zoom handlers mirror their new state onto both the portrait toolbar and the
 * landscape bar.
 */
package com.elvoro.Intcomex.playback;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.baseplay.BasePlayActivity;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.CustomScrollView;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.component.Toolbar;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarItemData;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.IntentListener;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.record.PlayBackRecordHelper;
import com.elvoro.Intcomex.sdkerror.SdkExceptionManager;
import com.elvoro.Intcomex.util.MiscUtils;
import com.elvoro.Intcomex.util.StorageUtils;

import java.util.ArrayList;
import java.util.Vector;

public class PlayBackActivity extends BasePlayActivity {
    /**
     * Kept so onDestroy can remove the same instance that onCreate registered with
     * GlobalApplication; sdkListener is kept for the same reason with SdkExceptionManager.
     */
    private IntentListener screenListener;
    private PlayBackEventListener sdkListener;
    private RelativeLayout viewContainer;
    private FrameLayout contentFrame;
    PlayBackManager controller;
    Toolbar playToolbar;
    private PlayBackRecordHelper recordController;
    /**
     * True while keyguardLock holds the keyguard disabled. onStart only takes a new lock when this
     * is false, and onStop only re-enables when it is true, so a second onStart without an onStop
     * does not take a second lock.
     */
    private boolean keyguardDisabled = false;
    private KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Handler on the main looper created in onCreate; postRefresh and startPlayTaskIfNeeded both
     * use it for UI-thread work.
     */
    Handler mainHandler;
    static final Object lock = new Object();

    /**
     * Restarts playback of the stored selected channel. The "playback_need_open" extra defaults to
     * true, so on the first start the window's playback is enabled and playChannel gets true.
     * onStart then stores false, so later calls from onStart or SCREEN_ON pass false and leave the
     * enabled flag alone. With no selected channel nothing is played.
     */
    private void openPlaybackChannel(Intent intent) {
    	boolean needOpen = intent.getBooleanExtra("playback_need_open", true);
        if (needOpen) {
            this.controller.getCurrentWindow().getPlayback().setEnabled(true);
        }
        TimedChannel selectedChannel = SelectedChannelManager.getInstance().getSelectedChannel();
        if (selectedChannel != null) {
            this.controller.playChannel(selectedChannel, needOpen, selectedChannel.enabled, selectedChannel.startTime);
            // The container is marked as holding a channel only after playChannel has been asked
            // to play it.
            this.controller.getCurrentWindow().getContainer().setHavePlayingChannel(true);
        }
    }

    /**
     * 屏幕点亮时重新打开回放，屏幕关闭时停止回放
     */
    static void handleScreenIntent(PlayBackActivity activity, Intent intent) {
        // Both branches require the activity not to be stopped, so screen broadcasts that arrive
        // in the background neither restart nor stop playback. The stored intent is read again, so
        // after the first onStart it carries playback_need_open false.
        if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) && !activity.stopped) {
            activity.openPlaybackChannel(activity.getIntent());
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()) && !activity.stopped) {
            activity.controller.stopPlayback(false);
        }
    }

    /**
     * 工具栏按钮点击的分发处理
     */
    static void onToolbarItemClick(PlayBackActivity activity, ToolbarAction action) {
        // Every action, including STOP_ALL, is ignored unless the current window's playback
        // reports that it is playing.
        PlayWindow window = activity.controller.getCurrentWindow();
        if (activity.controller.getCurrentWindow().getPlayback().isPlaying()) {
            switch (action) {
                case CAPTURE_PIC:
                    activity.capturePicture();
                    break;
                case RECORD:
                    activity.toggleRecord();
                    break;
                case STOP_ALL:
                    activity.stopAllPlayback();
                    break;
                case PLAY_PAUSE:
                    activity.togglePlayback(window);
                    break;
                case SOUND:
                    activity.toggleSound(window);
                    break;
                case ENLARGE:
                    activity.toggleZoom(window);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击工具栏上的Enlarge按钮，切换画面缩放
     * @param window 要设置画面大小的PlayWindow
     */
    void toggleZoom(PlayWindow window) {
        // Flips the scroll view zoom and keeps the ENLARGE toolbar item and the landscape enlarge
        // button in step with it; only unzooming asks the manager to refresh the layout here.
        CustomScrollView scrollView = window.getContainer().getCustomScrollView();
        if (scrollView.isZoomed()) {
            scrollView.setZoom(false);
            this.playToolbar.setItemSelected(ToolbarAction.ENLARGE, false);
            controller.getLandscapeToolBar().getEnlargeButton().setSelected(false);
            controller.refreshLayout();
        } else {
            scrollView.setZoom(true);
            this.playToolbar.setItemSelected(ToolbarAction.ENLARGE, true);
            controller.getLandscapeToolBar().getEnlargeButton().setSelected(true);
        }
    }

    /**
     * 打开回放通道选择界面
     */
    static void openChannelList(PlayBackActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PlayBackChannelActivity.class);
        activity.launchActivity(intent, false);
    }

    /**
     * 点击Sound按钮启动或停止回放声音的处理
     * @param window 当前正在回放画面的window
     */
    void toggleSound(PlayWindow window) {
        // Sound can only be toggled while the window is both playing and in PlayState.PLAYING. The
        // playback enabled flag doubles as the sound-on state, so the flag, both sound buttons and
        // start/stopSound change together.
        if (window.getPlayback().isPlaying() && window.getState() == PlayState.PLAYING) {
            if (window.getPlayback().isEnabled()) {
                window.getPlayback().setEnabled(false);
                this.playToolbar.setItemSelected(ToolbarAction.SOUND, false);
                this.controller.getLandscapeToolBar().getSoundButton().setSelected(false);
                window.getPlayback().stopSound();
            } else {
                window.getPlayback().setEnabled(true);
                this.playToolbar.setItemSelected(ToolbarAction.SOUND, true);
                this.controller.getLandscapeToolBar().getSoundButton().setSelected(true);
                window.getPlayback().startSound();
            }
        }
    }

    /**
     * 点击暂停回放按钮，执行暂停或恢复播放
     * @param window 当前正在回放画面的window
     */
    void togglePlayback(PlayWindow window) {
        // The first playback item supplies the device pair passed to the status overlays; with no
        // items the click does nothing.
        Vector<PlaybackItem> items = window.getPlaybackItems();
        if (items.size() > 0) {
            DeviceBase deviceBase = items.get(0).getManager();
            Device device = items.get(0).getController();
            // A successful pause leads to updatePlayPauseState(2) and a successful resume to
            // updatePlayPauseState(1), so state 2 resumes and state 1 pauses; any other state is
            // ignored. On failure the window shows the playback error code and the button keeps
            // its old state.
            if (2 == window.getPlayback().getPlayState()) {
                if (!window.getPlayback().resumePlayback()) {
                    window.showPlayFailure(deviceBase, device, window.getPlayback().getErrorCode());
                } else {
                    window.showPlaying(deviceBase, device);
                    updatePlayPauseState(1);
                }
            } else if (1 == window.getPlayback().getPlayState()) {
                if (!window.getPlayback().pausePlayback()) {
                    window.showPlayFailure(deviceBase, device, window.getPlayback().getErrorCode());
                } else {
                    window.showPausing(deviceBase, device);
                    updatePlayPauseState(2);
                }
            }
        }
    }

    /**
     * 切换横竖屏时的回放界面布局
     * 横屏时隐藏标题栏和工具栏，竖屏时显示
     * @param rePlay 为true时同时切换横屏/竖屏的界面栏
     */
    private void updateLayoutForOrientation(boolean rePlay) {
        // Reads orientation and bar sizes from GlobalApplication and publishes the full frame size
        // back to it. It then sets window flags, backgrounds, padding and bars for the
        // orientation, and finally publishes the play view height.
        boolean isLandscape = GlobalApplication.getInstance().isLandscape();
        boolean isFullScreen = GlobalApplication.getInstance().isFullScreen();
        int statusBarHeight = GlobalApplication.getInstance().getStatusBarHeight();
        int toolbarHeight = GlobalApplication.getInstance().getToolbarHeight();
        int splitHeight = GlobalApplication.getInstance().getSplitHeight();
        int frameWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        int frameHeight = MiscUtils.getDisplayHeight(this, isFullScreen, isLandscape);

        GlobalApplication.getInstance().setFrameWidth(frameWidth);
        GlobalApplication.getInstance().setFrameHeight(frameHeight);

        CustomScrollView scrollView = this.controller.getCurrentWindow().getContainer().getCustomScrollView();
        if (isLandscape) {
            hideMenuBar();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Landscape allows zooming up to 2.0x, while the portrait branch allows 2.8x.
            scrollView.setMaxScale(2.0f);
            this.contentFrame.setBackgroundResource(R.drawable.liveview_bg);
            this.contentFrame.setPadding(0, 0, 0, 0);
            super.setNavigationBarVisible(false);
            super.setToolbarContainerVisible(false);
            this.controller.hideControlBar();
            this.viewContainer.setBackgroundResource(android.R.color.transparent);
            this.viewContainer.setPadding(0, 0, 0, 0);
            this.contentFrame.requestLayout();
            Rect rect = new Rect();
            // Landscape stores an empty padding rect, while portrait stores the liveview_view_bg
            // drawable's padding, so the frame padding follows the background set on
            // viewContainer.
            GlobalApplication.getInstance().setFramePadding(rect);
            if (scrollView.isZoomed()) {
                this.controller.refreshLayout();
            }
            // rePlay is true only from onCreate. It also runs the overridden pausePlayback or
            // hideLandscapeBar hook, which shows or hides the landscape bar.
            if (rePlay) {
                pausePlayback();
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            scrollView.setMaxScale(2.8f);
            this.contentFrame.setBackgroundResource(R.drawable.liveview_bg);
            this.contentFrame.setPadding(0, 0, 0, 0);
            this.viewContainer.setBackgroundResource(R.drawable.liveview_view_bg);
            this.contentFrame.requestLayout();
            super.setNavigationBarVisible(true);
            super.setToolbarContainerVisible(true);
            this.controller.showControlBar();
            Rect rect = new Rect();
            GlobalApplication.getInstance().getResources().getDrawable(R.drawable.liveview_view_bg).getPadding(rect);
            GlobalApplication.getInstance().setFramePadding(rect);
            if (scrollView.isZoomed()) {
                this.controller.refreshLayout();
            }
            if (rePlay) {
                hideLandscapeBar();
            }
        }

        // Only portrait leaves room for the status bar, the split and the toolbar. For example, a
        // display height of 1280 with status 50, split 10 and toolbar 100 gives a play view height
        // of 1120, while landscape keeps 1280.
        if (!isLandscape) {
            frameHeight -= statusBarHeight;
            frameHeight -= splitHeight;
            frameHeight -= toolbarHeight;
        }

        GlobalApplication.getInstance().setPlayViewHeight(frameHeight);
        // Always refreshes at the end so the manager picks up the new play view height.
        this.controller.refreshLayout();
    }

    static void postRefresh(PlayBackActivity activity) {
        // Posting to the main-looper handler makes the ErrorToastRunnable run on the UI thread,
        // whichever thread calls this.
        activity.mainHandler.post(new ErrorToastRunnable(activity));
    }

    final void capturePicture() {
        // Capture needs a mounted SD card with at least 58720256 bytes (56 MiB) free; otherwise a
        // short centered toast reports insufficient storage and no picture is taken.
        if (MiscUtils.isSdCardMounted() && MiscUtils.getAvailableStorageBytes() >= 58720256L) {
            this.controller.takePicture();
        } else {
            ToastUtil.makeCenteredToast(getApplicationContext(), R.string.kExternalStoragyInsufficientSpace, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts or stops recording based on the playback stats' recording flag; either branch acts
     * only when the window is playing and in PlayState.PLAYING.
     */
    final void toggleRecord() {
        PlayWindow window = this.controller.getCurrentWindow();
        if (window.getPlayback().isPlaying()) {
            if (window.getPlayback().getStats().recording) {
                if (window.getPlayback().isPlaying() && window.getState() == PlayState.PLAYING
                        && window.getPlayback().getStats().recording) {
                    // Stopping goes through stopDecoding, then hides the record frame and
                    // deselects the record button on both toolbars.
                    window.getPlayback().stopDecoding();
                    window.getContainer().setRecordFrameVisible(false);
                    this.recordController.toolbar.setItemSelected(ToolbarAction.RECORD, false);
                    this.recordController.landscapeToolbar.setRecordButtonSelected(false);
                }
            } else {
                if (window.getPlayback().isPlaying() && window.getState() == PlayState.PLAYING
                        && !window.getPlayback().getStats().recording) {
                    // Starting needs at least 134217728 bytes (128 MiB) free; below that, the
                    // helper's activity shows the insufficient-storage toast and nothing is
                    // recorded.
                    if (StorageUtils.getAvailableStorageBytes() < 134217728L) {
                        StorageUtils.postInsufficientStorageToast(this.recordController.activity);
                    } else {
                        // The first playback item supplies the device name and channel number
                        // passed to playStream.
                        DeviceBase deviceBase = ((PlaybackItem) window.getPlaybackItems().get(0)).getManager();
                        Device device = ((PlaybackItem) window.getPlaybackItems().get(0)).getController();
                        // 云设备录像需要额外传入设备序列号
                        String serial = deviceBase.deviceType == 1 ? ((CloudDevice) deviceBase).deviceSerial : null;
                        // The record frame and buttons are switched on only when playStream
                        // returns true, so a failed start leaves the UI showing that nothing is
                        // recording.
                        if (window.getPlayback().playStream(deviceBase.getName(), device.getChannelNo(), serial)) {
                            window.getContainer().setRecordFrameVisible(true);
                            this.recordController.toolbar.setItemSelected(ToolbarAction.RECORD, true);
                            this.recordController.landscapeToolbar.setRecordButtonSelected(true);
                        }
                    }
                }
            }
        }
    }

    final void stopAllPlayback() {
        this.controller.stopPlayback(true);
    }

    /**
     * Maps a play state to the PLAY_PAUSE button on both toolbars: 0 and 1 deselect it, 2 selects
     * it, and any other value leaves it unchanged.
     */
    public final void updatePlayPauseState(int state) {
        switch (state) {
            case 0:
            case 1:
                this.playToolbar.setItemSelected(ToolbarAction.PLAY_PAUSE, false);
                this.controller.getLandscapeToolBar().getPausePlayButton().setSelected(false);
                break;

            case 2:
                this.playToolbar.setItemSelected(ToolbarAction.PLAY_PAUSE, true);
                this.controller.getLandscapeToolBar().getPausePlayButton().setSelected(true);
                break;
        }
    }

    @Override
    public final void hideLandscapeBar() {
        // Hides the manager's landscape bar before the base class hook runs.
        this.controller.hideLandscapeBar();
        super.hideLandscapeBar();
    }

    @Override
    public final void pausePlayback() {
        // Only in landscape does this show the manager's landscape bar and run the base
        // pausePlayback; in portrait it does nothing.
        if (GlobalApplication.getInstance().isLandscape()) {
            this.controller.showLandscapeBar();
            super.pausePlayback();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Relayout runs with rePlay false, so a rotation does not show or hide the landscape bar
        // through the hooks.
        updateLayoutForOrientation(false);
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_main);
        super.setTitle(R.string.kPlayback);
        this.mainHandler = new Handler(getMainLooper());
        this.contentFrame = (FrameLayout) findViewById(R.id.base_content);
        this.contentFrame.setBackgroundResource(R.drawable.liveview_bg);
        this.contentFrame.setPadding(0, 0, 0, 0);
        
        // The manager is created after setContentView and before everything below, since the
        // listener wiring and the final layout pass all go through it.
        this.controller = new PlayBackManager(this);
        this.viewContainer = (RelativeLayout) findViewById(R.id.playback_view_container);
        this.recordController = new PlayBackRecordHelper(this);
        
        // toolbar comes from the base class; the six items are laid out with the current
        // orientation and the toolbar_height dimension.
        this.playToolbar = toolbar;
        ArrayList items = new ArrayList();
        items.add(new ToolbarItemData(ToolbarAction.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
        items.add(new ToolbarItemData(ToolbarAction.RECORD, R.drawable.playback_record_selector));
        items.add(new ToolbarItemData(ToolbarAction.PLAY_PAUSE, R.drawable.playback_pause_selector));
        items.add(new ToolbarItemData(ToolbarAction.SOUND, R.drawable.liveview_sound_selector));
        items.add(new ToolbarItemData(ToolbarAction.STOP_ALL, R.drawable.liveview_stop_selector));
        items.add(new ToolbarItemData(ToolbarAction.ENLARGE, R.drawable.liveview_enlarge_selector));
        int orientation = GlobalApplication.getInstance().getOrientation();
        int padding = (int) GlobalApplication.getInstance().getResources().getDimension(R.dimen.toolbar_height);
        this.playToolbar.setItems(items, orientation, padding);

        this.playToolbar.setOnItemsClickListener(new ItemSelectListener(this));
        this.rightButton.setOnClickListener(new ToolbarClickListener(this));
        this.controller.getRecordManager().listener = new PlaybackCallback(this);
        this.controller.getLandscapeToolBar().setOnLandControlbarListener(new LandscapeButtonListener(this));

        this.screenListener = new com.elvoro.Intcomex.playback.IntentListener(this);
        GlobalApplication.getInstance().addListener(this.screenListener);

        PlayWindow curWindow = this.controller.getCurrentWindow();
        // The tap gesture detector is attached only when the manager already has a current window.
        if (curWindow != null) {
            curWindow.getContainer().getCustomScrollView().setGestureDetector(new GestureDetector(this, new TapGestureListener(this)));
        }

        this.controller.getLiveViewGroup().setOnCurrentSelectedWindowListener(new ControlListener(this));

        this.sdkListener = new PlayBackEventListener(this);
        SdkExceptionManager.getInstance().addCallback(this.sdkListener);
        SdkExceptionManager.getInstance().setListener(new PlayBackCallback(this));
        // Runs last because it dereferences the manager's current window and both layout
        // containers. With rePlay true, it also shows or hides the landscape bar for the starting
        // orientation.
        updateLayoutForOrientation(true);
    }

    protected void onDestroy() {
        // Unregistering here stops screen broadcasts and SDK exceptions from reaching a destroyed
        // activity.
        GlobalApplication.getInstance().removeListener(this.screenListener);
        SdkExceptionManager.getInstance().removeCallback(this.sdkListener);
        // This is the same stopPlayback(true) call that STOP_ALL makes, whereas onStop and
        // screen-off pass false.
        this.controller.stopPlayback(true);
        super.onDestroy();
    }

    public void onStart() {
        super.onStart();
        // The refresh task runs only between onStart and onStop, which cancels it.
        this.controller.startRefreshTask();
        if (!this.keyguardDisabled) {
            // Takes a keyguard lock named after the activity and disables the keyguard while the
            // activity is started.
            this.keyguardLock = ((KeyguardManager) getSystemService("keyguard")).newKeyguardLock("PlayBackActivity");
            this.keyguardLock.disableKeyguard();
            this.keyguardDisabled = true;
        }
        openPlaybackChannel(getIntent());
        // Clearing the flag in the launch intent makes later onStart calls and SCREEN_ON reopens
        // call playChannel with needOpen false.
        getIntent().putExtra("playback_need_open", false);
    }

    public void onStop() {
        super.onStop();
        // Playback stops with false here, unlike onDestroy, which passes true.
        this.controller.stopPlayback(false);
        this.controller.cancelRefreshTask();
        if (this.keyguardDisabled) {
            this.keyguardLock.reenableKeyguard();
            this.keyguardDisabled = false;
        }
    }

    public final Handler startPlayTaskIfNeeded() {
        return this.mainHandler;
    }

    public final PlayBackManager getController() {
        return this.controller;
    }
}

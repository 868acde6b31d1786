/*
 * Manages one live-view cell. It owns a live player and a playback player drawing on the
 * container's surface, and keeps play and playback item lists whose element 0 is the current item.
 * Player events reach PlayFailListener, PlaybackFailListener and PlaybackProgressListener, which
 * post runnables to the main handler that change the state and info text here. Layout selection
 * and refresh-icon clicks are forwarded to the listeners set by the caller. Pausing schedules
 * IdleStopChecker, which refreshes the text once the pause has lasted 5000 ms.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.baseplay.PlayEventListener;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.component.OnViewSelectedListener;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.playback.PlaybackItem;
import com.elvoro.Intcomex.playback.PlaybackPlayer;
import com.elvoro.Intcomex.playback.PlayRequestListener;
import com.elvoro.Intcomex.realplay.control.LiveAction;
import com.elvoro.Intcomex.realplay.control.LivePlayer;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Calendar;
import java.util.Vector;

/**
 * 基本播放窗口 播放
 * 1. 播放 请求播放
 * 2. 回放 请求播放
 * 相关接口 PlayEventListener
 */
final public class PlayWindow implements Comparable {
    /**
     * Both players are assigned only in the public constructor, so they are non-null on any window
     * built through it.
     */
    private LivePlayer player = null;
    private PlaybackPlayer playback = null;

    WindowSelectListener2 listener;
    WindowStateListener windowStateListener;
    PlayStateListener playStateListener;

    private final Calendar calendar = Calendar.getInstance();
    /**
     * Guarded by this window's monitor through the synchronized getState and setState.
     */
    private PlayState state = PlayState.IDLE;    // 播放状态

    /**
     * Vectors are synchronized lists; callers here read element 0 as the current LiveAction or
     * PlaybackItem.
     */
    private final Vector playList = new Vector();   // 播放列表
    private final Vector playbackList = new Vector();  // 回放列表

    private boolean stopped = false; // 关闭
    private int index = -1;// 索引Id

    private LiveViewItemContainer container; // 显示的容器

    /**
     * paused, pauseTimeMillis and idleCheckPending drive IdleStopChecker; idleCheckPending keeps
     * at most one checker chain posted by setPaused per window.
     */
    private boolean paused = false;
    private long pauseTimeMillis = 0;
    private boolean idleCheckPending = false;

    private boolean ready = true;
    private boolean active = false;

    private PlayWindow() {
    }

    /**
     * 播放窗口 构造函数
     *
     * @param container
     */
    public PlayWindow(LiveViewItemContainer container) {
        this.container = container;
        // windowSelectListener is declared further down, but all field initializers run before the
        // constructor body, so it is already set here.
        this.container.getWindowLayout().setOnViewSelectedListener(this.windowSelectListener);

        player = new LivePlayer(container.getSurfaceView().getHolder());
        playback = new PlaybackPlayer(container.getSurfaceView().getHolder());

        // addListener receives failure events; setListener on the playback player receives play
        // requests that rewrite the window text.
        player.addListener(playerCallback);
        playback.addListener(playbackCallback); // 设置回调接口
        playback.setListener(playbackProgressListener);
    }


    private PlayEventListener playerCallback = new PlayFailListener(this);

    private PlayEventListener playbackCallback = new PlaybackFailListener(this);

    private PlayRequestListener playbackProgressListener = new PlaybackProgressListener(this);

    /**
     * 显示播放异常
     *
     * @param device
     * @param channel
     * @param errorCode
     */
    public void showPlayFailure(DeviceBase device, Device channel, int errorCode) {
        // For example, device "Gate", channel "Ch2" and message "Timeout" give "Gate-Ch2
        // [Timeout]". The refresh icon is then made visible.
        String errorMessage = ErrorMessages.getInstance().getErrorMessage(errorCode);

        String channelString = "";
        channelString = channel.getName();

        StringBuilder sb = new StringBuilder();
        sb.append(device.getName());
        sb.append("-");
        sb.append(channelString);
        sb.append(" ");
        sb.append("[");
        sb.append(errorMessage);
        sb.append("]");

        container.getWindowInfoText().setText(sb.toString());
        container.getRefreshImageView().setVisibility(View.VISIBLE);

    }

    private OnViewSelectedListener windowSelectListener = new WindowSelectListener(this);

    // 获取播放器
    public LivePlayer getPlayer() {
        return player;
    }

    // 获取回放播放器
    public PlaybackPlayer getPlayback() {
        return playback;
    }

    // 添加窗口监听
    public void setPlayListener(WindowSelectListener2 listener) {
        // A null listener is ignored and the refresh icon gets no click handler; a non-null one
        // also wires the icon to RefreshClickListener.
        if (null != listener) {
            this.listener = listener;
            container.getRefreshImageView().setOnClickListener(new RefreshClickListener(this));
        }
    }


    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setWindowStateListener(WindowStateListener l) {
        this.windowStateListener = l;
    }

    public synchronized PlayState getState() {
        return state;
    }

    public synchronized void setState(PlayState state) {
        this.state = state;
    }

    public Vector getPlayItems() {
        return playList;
    }

    public Vector getPlaybackItems() {
        return playbackList;
    }

    /**
     * Orders by window serial from high to low. This serial 2 against another with 5 returns 1, so
     * this window sorts after it.
     */
    public int compareTo(Object o) {
        PlayWindow playWindow = (PlayWindow) o;

        if (playWindow.container.getWindowSerial() > this.container.getWindowSerial())
            return 1;
        if (playWindow.container.getWindowSerial() < this.container.getWindowSerial())
            return -1;
        return 0;
    }

    // 获取回放得到的信息
    public Device getPlaybackInfo() {
        // Returns null for an empty playback list instead of reading element 0.
        return playbackList.size() <= 0 ? null :
                ((PlaybackItem) playbackList.get(0)).getController();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * 获取 播放的设备信息
     *
     * @return
     */
    public Device getPlayInfo() {
        // Non-null only while the live player is playing, and that case expects the play list to
        // hold at least one LiveAction.
        if (this.player.isPlaying()) {
            LiveAction liveAction = ((LiveAction) this.playList.get(0));
            return liveAction.getDevice();
        } else {
            return null;
        }
    }

    /**
     * 获取 播放的设备信息
     *
     * @return
     */
    public DeviceBase getPlayDevice() {
        if (this.player.isPlaying()) {
            return ((LiveAction) this.playList.get(0)).getParams();
        } else {
            return null;
        }
    }

    /**
     * GONE removes the refresh icon from layout, while showIdle uses INVISIBLE, which keeps its
     * space.
     */
    public void showWindowInfo(DeviceBase device, Device channel) {
        String text = MiscUtils.describeChannelQuality(device, channel);
        container.getWindowInfoText().setText(text);
        container.getWindowInfoText().requestLayout();

        container.getRefreshImageView().setVisibility(View.GONE);
    }

    public void setTimeMillis(long value) {
        this.calendar.setTimeInMillis(value);
    }

    public void setCalendarTime(Calendar calendar) {
        // A null calendar leaves the stored time unchanged. Otherwise only its millisecond value
        // is copied, so later changes to the argument don't reach this window.
        if (null != calendar) {
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
        }
    }

    public long getTimeMillis() {
        return calendar.getTimeInMillis();
    }

    public void markReady() {
        this.ready = true;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRestartPending(boolean pending) {
        this.active = pending;
    }


    /**
     * Showing idle information on this window.
     *
     * @param turnOff Display image while true.
     */
    public void showIdle(boolean turnOff) {
        container.getWindowInfoText().setText(" ");
        container.getRefreshImageView().setVisibility(View.INVISIBLE);

        // With turnOff false the surface and progress bar are hidden too; with true they keep
        // their current visibility.
        if (!turnOff) {
            container.getSurfaceView().setVisibility(View.INVISIBLE);
            container.getProgressBar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Showing 'Playing' on this window .
     */
    public void showPlaying(DeviceBase device, Device channel) {
        // Shows plain "device-channel" text, without the quality text of showWindowInfo or the
        // error tag of showPlayFailure.
        String channelInfo = "";
        StringBuffer sb = new StringBuffer();
        channelInfo = channel.getName();
        sb.append(device.getName());
        sb.append("-");
        sb.append(channelInfo);
        String windowInfo = sb.toString();
        container.getWindowInfoText().setText(windowInfo);
        container.getWindowInfoText().requestLayout();
    }

    public void showPausing(DeviceBase device, Device channel) {
        String text = MiscUtils.describeChannelQuality(device, channel);
        // Appends the localized kPausing string after the same quality text that showWindowInfo
        // uses.
        String kPausing = GlobalApplication.getInstance().getResources().getString(R.string.kPausing);
        container.getWindowInfoText().setText(text + " " + kPausing);
    }

    /**
     * 暂停时，5秒后若仍处于暂停状态，则刷新窗口信息
     *
     * @param p
     */
    public void setPaused(boolean p) {
        this.paused = p;
        // Each pause refreshes pauseTimeMillis, but a checker is posted only when none is pending.
        // Calling with false doesn't cancel it; the checker clears the flag when it next runs.
        if (paused) {
            pauseTimeMillis = System.currentTimeMillis();

            if (!idleCheckPending) {
                idleCheckPending = true;
                GlobalApplication.getInstance().getMainHandler().postDelayed(new IdleStopChecker(this), 5000);
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public long getPauseTimeMillis() {
        return pauseTimeMillis;
    }

    /**
     * Called by IdleStopChecker when its chain ends, so a later pause can post a new checker.
     */
    public void clearIdleCheck() {
        idleCheckPending = false;
    }

    public LiveViewItemContainer getContainer() {
        return container;
    }

}

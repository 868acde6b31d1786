/*
 * Runs the live-view screen: each child of the LiveViewGroup is wrapped in a PlayWindow kept in
 * windowList, whose positions line up with the channel list from SelectedChannelManager. Window
 * serials decide visibility and placement, with single mode giving one window per screen and many
 * mode a 2x2 grid per screen, and playback is started and stopped through one RealPlayDispatcher.
 * Selection is kept only as the selected flag on each window layout. loadChannels sets serials,
 * lays windows out and then starts the first page, in that order, because layoutWindows reads the
 * serials just written.
 */
package com.elvoro.Intcomex.realplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.CustomSurfaceView;
import com.elvoro.Intcomex.component.FadeOutAnimation;
import com.elvoro.Intcomex.component.LandscapeToolbar;
import com.elvoro.Intcomex.component.LiveViewGroup;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.component.PageIndicatorsView;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.control.LiveAction;
import com.elvoro.Intcomex.realplay.control.RealPlayDispatcher;
import com.elvoro.Intcomex.util.DeviceSelection;
import com.elvoro.Intcomex.util.DeviceSelector;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class LiveViewManager implements WindowSelectListener2 {
    private Handler handler;
    /**
     * One PlayWindow per LiveViewGroup child, in child order; position i is also used as the index
     * into the selected channel list, so both lists must stay aligned.
     */
    public final ArrayList windowList = new ArrayList<>();
    /**
     * Plays the shutter sound; each capture releases the previous instance before creating a new
     * one, so at most one player is held.
     */
    private MediaPlayer shutterPlayer = null;
    private LinearLayout pageIndicatorFrame;
    private LinearLayout landscapePageIndicatorFrame;
    ImageView deleteImageView;
    LinearLayout deleteLayout;
    boolean captureToastShown = false;
    int captureCounter;
    Dialog verifyDialog;
    LinearLayout captureToastFrame;
    TextView captureToastText;
    String capturePath;
    PageIndicatorsView pageIndicator;
    PageIndicatorsView landscapePageIndicator;
    LandscapeToolbar landscapeToolbar;
    RelativeLayout landscapePopFrame;
    RealPlayActivity activity;
    LiveViewGroup liveViewGroup;
    /**
     * Shared by every window; all play and stop calls in this class go through it.
     */
    RealPlayDispatcher dispatcher;
    boolean stopAllActive;
    /**
     * shutterBusy is set when a capture starts and makes later captures take the delayed-reset
     * path instead; shutterPending makes sure only one ResetFlagsTask is posted while busy.
     */
    boolean shutterBusy = false;
    boolean shutterPending = false;
    int[] windowLocation = new int[2];
    int[] groupLocation = new int[2];
    boolean dragOverDelete = false;
    boolean clearChannelsOnExit = false;

    public LiveViewManager(RealPlayActivity activity) {
        this.activity = activity;
        this.handler = activity.getMainHandler();
        // initViews must run before bindListeners, because binding walks windowList and uses the
        // views that initViews looks up and fills in.
        this.dispatcher = new RealPlayDispatcher();
        this.initViews(activity);
        this.bindListeners();
    }

    /**
     * Searches windowList by identity for the PlayWindow wrapping this container and returns its
     * serial, or -1 when the container is not in the list, which layoutWindows treats like a
     * hidden window.
     */
    private int getWindowSerialOf(LiveViewItemContainer container) {
        int serial;
        Iterator iterator = this.windowList.iterator();

        do {
            if (!iterator.hasNext()) {
                serial = -1;
                break;
            }

            PlayWindow window = (PlayWindow) iterator.next();
            if (window.getContainer() == container) {
                serial = window.getContainer().getWindowSerial();
                break;
            }
        } while(true);

        return serial;
    }

    private void initViews(Activity activity) {
        this.deleteLayout = (LinearLayout) activity.findViewById(R.id.liveview_delete_layout);
        this.deleteImageView = (ImageView) activity.findViewById(R.id.liveview_delete_imageview);
        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) this.deleteImageView.getLayoutParams();
        // Lines the delete icon's top margin up with the preview rectangle's top when a rectangle
        // is known; otherwise the margin from the layout stays.
        if (GlobalApplication.getInstance().getPreviewRect() != null) {
            deleteParams.topMargin = GlobalApplication.getInstance().getPreviewRect().top;
            this.deleteImageView.setLayoutParams(deleteParams);
        }

        this.pageIndicatorFrame = (LinearLayout) activity.findViewById(R.id.liveview_pageindicator_frame);
        this.pageIndicator = (PageIndicatorsView) activity.findViewById(R.id.liveview_pageindicator);
        this.liveViewGroup = (LiveViewGroup) activity.findViewById(R.id.liveview_liveviewgroup);
        // Cleared so the list is rebuilt from the group's children rather than appended to.
        this.windowList.clear();

        for (int index = 0; index < this.liveViewGroup.getChildCount(); ++index) {
            LiveViewItemContainer child = (LiveViewItemContainer) this.liveViewGroup.getChildAt(index);
            String cameraLabel = GlobalApplication.getInstance().getString(R.string.kCamera);
            child.bindViews();
            // Label is the camera string, a space and the child index, so the third child shows
            // the camera string followed by " 2".
            child.getWindowInfoText().setText((new StringBuilder(String.valueOf(cameraLabel))).append(" ").append(index).toString());
            PlayWindow window = new PlayWindow(child);
            this.windowList.add(window);
            // Only the first window starts selected and gets serial 0; the others get -1, which
            // layoutWindows turns into hidden windows.
            if (index == 0) {
                child.getWindowLayout().setViewSelected(true);
            }

            if (index == 0) {
                window.getContainer().setWindowSerial(0);
            } else {
                window.getContainer().setWindowSerial(-1);
            }
        }

        // Starts in single mode; loadChannels switches to many mode once more than one channel is
        // selected.
        this.liveViewGroup.setIsManyMode(false);
        this.landscapePopFrame = (RelativeLayout) activity.findViewById(R.id.landscape_liveview_pop_frame);
        this.landscapeToolbar = (LandscapeToolbar) activity.findViewById(R.id.landscape_liveview_control_frame);
        this.landscapeToolbar.init();
        this.landscapePageIndicatorFrame = (LinearLayout) activity.findViewById(R.id.landscape_liveview_pageindicator_frame);
        this.landscapePageIndicator = (PageIndicatorsView) activity.findViewById(R.id.landscape_liveview_pageindicator);
        this.landscapePageIndicator.setIsShowPageNumber(true);
        this.landscapePageIndicator.setItemDrawable(R.drawable.landscape_pageindicator_selector);
        // Laid out with the serials just set, so at this point only window 0 is shown.
        this.layoutWindows(this.liveViewGroup, this.windowList, this.liveViewGroup.isManyMode());
        this.captureToastFrame = (LinearLayout) activity.findViewById(R.id.realplay_capturepic_toast_frame);
        this.captureToastText = (TextView) this.captureToastFrame.findViewById(R.id.capture_pic_toast_txt);
    }

    private void bindListeners() {
        // Touches on the page-indicator frame are forwarded to the group, so gestures there act on
        // the group's pages.
        this.pageIndicatorFrame.setOnTouchListener(new LiveViewTouchListener(this));
        this.liveViewGroup.setOnWindowLongClickListener(new DeleteDragListener(this));
        this.liveViewGroup.setOnPageChangeListener(new PageSelectListener(this));
        Iterator iterator = this.windowList.iterator();

        while(iterator.hasNext()) {
            PlayWindow window = (PlayWindow)iterator.next();
            // Each window reports selection back to this manager, which leads to startUnitLive.
            window.setPlayListener(this);
        }

    }

    /**
     * Starts playback for the windows of the given page (4 windows per page in many mode)
     * and stops the others. Returns the index of the first window of the page.
     */
    final int selectPageWindows(int firstIndex, boolean manyMode, int keepIndex, boolean startPlay) {
        // In many mode firstIndex arrives as a page number and becomes that page's window range,
        // capped at the last channel: page 1 with 6 channels gives lastIndex 7, capped to 5, and
        // firstIndex 4, so windows 4 and 5 play and all others stop. In single mode the range is
        // the single window firstIndex, and with no channels nothing is touched and 0 is returned.
        int index = 0;
        int lastIndex;
        int maxIndex;
        if (manyMode) {
            lastIndex = (firstIndex + 1) * 4 - 1;
            maxIndex = SelectedChannelManager.getInstance().copyChannels().size() - 1;
            firstIndex *= 4;
            if (lastIndex >= maxIndex) {
                lastIndex = maxIndex;
            }
        } else {
            if (SelectedChannelManager.getInstance().copyChannels().size() <= 0) {
                return index;
            }
            lastIndex = firstIndex;
        }

        while(index < this.windowList.size()) {
            PlayWindow window = (PlayWindow)this.windowList.get(index);
            if (firstIndex <= index && index <= lastIndex) {
                // The channel is fetched by window index, which relies on windowList and the
                // channel list sharing positions; a window index past the channel list's end would
                // fail here.
                ChannelItem channel = (ChannelItem)SelectedChannelManager.getInstance().copyChannels().get(index);
                // Windows other than keepIndex restart whenever startPlay is set; keepIndex starts
                // only if it is neither PLAYING nor REQUEST_PLAYING, so a stream already live
                // there is left running.
                if (index != keepIndex) {
                    if (startPlay) {
                        this.startChannelPlay(channel, window);
                    }
                } else if (window.getState() != PlayState.PLAYING && window.getState() != PlayState.REQUEST_PLAYING && startPlay) {
                    this.startChannelPlay(channel, window);
                }
            } else {
                // Controls are reset only when the selected window falls outside the range, before
                // that window is stopped.
                if (this.getSelectedWindow() == window) {
                    this.activity.resetControls();
                }

                this.dispatcher.stop(window);
            }

            ++index;
        }

        // Returns the window index where the page begins, e.g. 4 for page 1 in many mode, or
        // firstIndex itself in single mode.
        return firstIndex;
    }

    public final void refreshLayout() {
        this.layoutWindows(this.liveViewGroup, this.windowList, this.liveViewGroup.isManyMode());
    }

    /**
     * Marks only the window at selectedIndex as selected and clears all others; an index outside
     * the list leaves none selected, and getSelectedWindow then returns null.
     */
    public final void selectWindow(int selectedIndex) {
        for(int index = 0; index < this.windowList.size(); ++index) {
            PlayWindow window = (PlayWindow)this.windowList.get(index);
            if (selectedIndex == index) {
                window.getContainer().getWindowLayout().setViewSelected(true);
            } else {
                window.getContainer().getWindowLayout().setViewSelected(false);
            }
        }

    }

    /**
     * A serial of 0 or more makes layoutWindows show the window, and the playing-channel flag
     * decides whether its surface stays visible. With zero channels window 0 stays visible but
     * empty; with one channel window 0 alone holds it.
     */
    public final void updateWindowSerials(int channelCount, boolean manyMode) {
        int index;
        if (channelCount == 0) {
            for(index = 0; index < this.windowList.size(); ++index) {
                PlayWindow window = (PlayWindow)this.windowList.get(index);
                if (index == 0) {
                    window.getContainer().setWindowSerial(0);
                    window.getContainer().setHavePlayingChannel(false);
                } else {
                    window.getContainer().setWindowSerial(-1);
                    window.getContainer().setHavePlayingChannel(false);
                }
            }
        } else if (1 == channelCount) {
            for(index = 0; index < this.windowList.size(); ++index) {
                PlayWindow window = (PlayWindow)this.windowList.get(index);
                if (index == 0) {
                    window.getContainer().setWindowSerial(0);
                    window.getContainer().setHavePlayingChannel(true);
                } else {
                    window.getContainer().setWindowSerial(-1);
                    window.getContainer().setHavePlayingChannel(false);
                }
            }
        } else if (manyMode) {
            // number of 4-window pages needed for the channels
            int pageCount = Math.abs(channelCount - 1) / 4 + 1;

            // With 6 channels pageCount is 5 / 4 + 1 = 2, so windows 0 to 7 get serials and 0 to 5
            // are flagged as playing, leaving 6 and 7 as empty cells on the second page.
            for(index = 0; index < this.windowList.size(); ++index) {
                PlayWindow window = (PlayWindow)this.windowList.get(index);
                if (index < pageCount * 4) {
                    window.getContainer().setWindowSerial(index);
                    if (index < channelCount) {
                        window.getContainer().setHavePlayingChannel(true);
                    } else {
                        window.getContainer().setHavePlayingChannel(false);
                    }
                } else {
                    window.getContainer().setWindowSerial(-1);
                    window.getContainer().setHavePlayingChannel(false);
                }
            }
        } else {
            // Single mode with several channels: one window per channel, and each serial later
            // becomes that window's own screen.
            for(index = 0; index < this.windowList.size(); ++index) {
                PlayWindow window = (PlayWindow)this.windowList.get(index);
                if (index < channelCount) {
                    window.getContainer().setWindowSerial(index);
                    window.getContainer().setHavePlayingChannel(true);
                } else {
                    window.getContainer().setWindowSerial(-1);
                    window.getContainer().setHavePlayingChannel(false);
                }
            }
        }

    }

    /**
     * DeviceSelector fills the selection from the channel item; if the device or channel stays
     * null the window is left untouched and nothing is reported.
     */
    final void startChannelPlay(ChannelItem channelItem, PlayWindow window) {
        DeviceSelection selection = new DeviceSelection();
        DeviceSelector.selectTarget(selection, channelItem);
        if (selection.device != null && selection.channel != null) {
            this.dispatcher.play(window, selection.device, selection.channel);
        }

    }

    /**
     * Sizes come from GlobalApplication values and are applied to every child that has a serial;
     * the resulting screen count drives both page indicators.
     */
    final void layoutWindows(LiveViewGroup group, ArrayList windows, boolean manyMode) {
        ArrayList visibleWindows = new ArrayList();
        Iterator iterator = windows.iterator();

        PlayWindow window;
        while(iterator.hasNext()) {
            window = (PlayWindow)iterator.next();
            // Visible windows without a channel keep their slot but hide the surface and refresh
            // icon (INVISIBLE) and clear the info text, so empty grid cells show blank.
            if (window.getContainer().getWindowSerial() >= 0) {
                window.getContainer().setVisibility(0);
                visibleWindows.add(window);
                if (!window.getContainer().hasPlayingChannel()) {
                    window.getContainer().getSurfaceView().setVisibility(4);
                    window.getContainer().getWindowInfoText().setText("");
                    window.getContainer().getRefreshImageView().setVisibility(4);
                }
            } else {
                // Serial -1 sets the container to GONE, so it takes no space in the group.
                window.getContainer().setVisibility(8);
                window.getContainer().getSurfaceView().setVisibility(4);
                window.getContainer().getWindowInfoText().setText("");
            }
        }

        int screenCount;
        if (manyMode) {
            // 2x2 grid per screen
            for(int index = 0; index < visibleWindows.size(); ++index) {
                PlayWindow visibleWindow = (PlayWindow)visibleWindows.get(index);
                // The serial maps to a 2x2 cell on a screen: serial 6 gives screen 1, cell 2, row
                // 1, column 0.
                int serial = visibleWindow.getContainer().getWindowSerial();
                int screenIndex = serial / 4;
                int cellIndex = serial % 4;
                int rowIndex = cellIndex / 2;
                int columnIndex = cellIndex % 2;
                visibleWindow.getContainer().setScreenIndex(screenIndex);
                visibleWindow.getContainer().setRowIndex(rowIndex);
                visibleWindow.getContainer().setColumnIndex(columnIndex);
            }
            // Counts screens as (visible + 1) / 4, so 4 visible windows give 1 screen and 8 give
            // 2.
            screenCount = (visibleWindows.size() + 1) / 4;
        } else {
            // Single mode puts each window on the screen equal to its serial at row 0 and column
            // 0, so the screen count equals the visible count.
            for(int index = 0; index < visibleWindows.size(); ++index) {
                window = (PlayWindow)visibleWindows.get(index);
                int serial = window.getContainer().getWindowSerial();
                window.getContainer().setScreenIndex(serial);
                window.getContainer().setRowIndex(0);
                window.getContainer().setColumnIndex(0);
            }
            screenCount = visibleWindows.size();
        }

        GlobalApplication.getInstance().isFullScreen();
        boolean landscape = GlobalApplication.getInstance().isLandscape();
        int width = GlobalApplication.getInstance().getLayoutMode();
        int height = GlobalApplication.getInstance().getZoomLevel();
        GlobalApplication.getInstance().getPreviewIndex();
        GlobalApplication.getInstance().getWindowIndex();
        GlobalApplication.getInstance().getSplitMode();
        int left = GlobalApplication.getInstance().getPreviewRect().left;
        int right = GlobalApplication.getInstance().getPreviewRect().right;
        int top = GlobalApplication.getInstance().getPreviewRect().top;
        int bottom = GlobalApplication.getInstance().getPreviewRect().bottom;
        int toolbarHeight = GlobalApplication.getInstance().getToolbarHeight();
        int mainHeight = GlobalApplication.getInstance().getMainHeight();
        int bitrateLevel = GlobalApplication.getInstance().getBitrateLevel();
        int itemWidth;
        int itemHeight;
        // Portrait: the start width from getLayoutMode loses the left and right margins and is
        // halved in many mode; the item then loses twice the toolbar and main heights and is kept
        // at 4:3. For example, 1080 with zero margins, toolbar 20 and main 10 gives an item 1020
        // wide and 765 high, and an outer height of 765 plus the bitrate level plus 60.
        if (!landscape) {
            if (manyMode) {
                width = (width - (left + right)) / 2;
                itemWidth = width - toolbarHeight * 2 - mainHeight * 2;
                itemHeight = (int)((double)itemWidth * 3.0D / 4.0D);
                height = itemHeight + bitrateLevel + (toolbarHeight + mainHeight) * 2;
            } else {
                width -= left + right;
                itemWidth = width - toolbarHeight * 2 - mainHeight * 2;
                itemHeight = (int)((double)itemWidth * 3.0D / 4.0D);
                height = itemHeight + bitrateLevel + (toolbarHeight + mainHeight) * 2;
            }
        } else if (manyMode) {
            width /= 2;
            height /= 2;
            itemWidth = width - toolbarHeight * 2 - mainHeight * 2;
            itemHeight = height - bitrateLevel - toolbarHeight * 2 - mainHeight * 2;
        } else {
            itemWidth = width - toolbarHeight * 2 - mainHeight * 2;
            itemHeight = height - bitrateLevel - toolbarHeight * 2 - mainHeight * 2;
        }

        // The outer cell size goes to the group and is also passed into GlobalApplication through
        // setStreamType and setChannelCount.
        group.setLiveWindowWidth(width);
        group.setLiveWindowHeight(height);
        GlobalApplication.getInstance().setStreamType(width);
        GlobalApplication.getInstance().setChannelCount(height);

        for(int childIndex = 0; childIndex < group.getChildCount(); ++childIndex) {
            LiveViewItemContainer child = (LiveViewItemContainer)group.getChildAt(childIndex);
            // Only children with a serial are resized: the play frame, surface and flash overlay
            // all get the item size, while the info text gets only its width.
            if (this.getWindowSerialOf(child) >= 0) {
                child.getWindowLayout().invalidate();
                FrameLayout playFrame = (FrameLayout)child.findViewById(R.id.liveview_playwindow_frame);
                LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams)playFrame.getLayoutParams();
                frameParams.width = itemWidth;
                frameParams.height = itemHeight;
                playFrame.setLayoutParams(frameParams);
                CustomSurfaceView surfaceView = (CustomSurfaceView)child.findViewById(R.id.liveview_surfaceview);
                LinearLayout.LayoutParams surfaceParams = (LinearLayout.LayoutParams)surfaceView.getLayoutParams();
                surfaceParams.width = itemWidth;
                surfaceParams.height = itemHeight;
                surfaceView.setLayoutParams(surfaceParams);
                ImageView flashView = (ImageView)child.findViewById(R.id.liveview_flash_imageview);
                android.widget.FrameLayout.LayoutParams flashParams = (android.widget.FrameLayout.LayoutParams)flashView.getLayoutParams();
                flashParams.width = itemWidth;
                flashParams.height = itemHeight;
                flashView.setLayoutParams(flashParams);
                TextView infoText = (TextView)child.findViewById(R.id.liveview_liveinfo_textview);
                LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams)infoText.getLayoutParams();
                infoParams.width = itemWidth;
                infoText.setLayoutParams(infoParams);
            }
        }

        // The group's screen count is set before requestLayout so the new paging is used in that
        // pass.
        group.setScreenCount(screenCount);
        group.requestLayout();
        // Both indicators get the same count and the group's current page, so the portrait and
        // landscape bars stay in step.
        this.pageIndicator.setMultiSelectable(false);
        this.landscapePageIndicator.setMultiSelectable(false);
        this.pageIndicator.setItemCount(screenCount);
        this.landscapePageIndicator.setItemCount(screenCount);
        this.pageIndicator.setSelectIndex(this.liveViewGroup.getCurrentPage());
        this.landscapePageIndicator.setSelectIndex(this.liveViewGroup.getCurrentPage());
        this.pageIndicator.requestLayout();
        this.landscapePageIndicator.requestLayout();
    }

    /**
     * Selecting a window replays that window's first play item through startUnitLive instead of
     * looking up a channel again.
     */
    @Override
    public final void onWindowSelected(PlayWindow window) {
        this.startUnitLive(window);
    }

    /**
     * Many mode is chosen only for more than one channel. Serials are written before layout
     * because layoutWindows reads them; then at most the first 4 channels start, each in the
     * window with the same index, and window 0 is selected.
     */
    public final void loadChannels() {
        ArrayList channels = SelectedChannelManager.getInstance().copyChannels();
        boolean manyMode;
        if (channels.size() > 1) {
            manyMode = true;
        } else {
            manyMode = false;
        }

        this.updateWindowSerials(channels.size(), manyMode);
        this.liveViewGroup.setIsManyMode(manyMode);
        this.layoutWindows(this.liveViewGroup, this.windowList, manyMode);

        for(int index = 0; index < 4 && index < channels.size(); ++index) {
            this.startChannelPlay((ChannelItem)channels.get(index), (PlayWindow)this.windowList.get(index));
        }

        this.selectWindow(0);
    }

    /**
     * Uses only the first of the window's play items, whose getParams result is the device and
     * getDevice result the channel passed to play. A null window or an empty list does nothing; a
     * missing device or channel goes to LogUtil.debug without playing.
     */
    final void startUnitLive(PlayWindow window) {
        if (window != null && window.getPlayItems().size() > 0) {
            LiveAction playItem = (LiveAction)window.getPlayItems().get(0);
            DeviceBase device = playItem.getParams();
            Device channel = playItem.getDevice();
            if (device != null && channel != null) {
                this.dispatcher.play(window, device, channel);
            } else {
                String message = (new StringBuilder("startUnitLive device: ")).append(device).append(" ").append("channel: ").append(channel).toString();
                LogUtil.debug();
            }
        }

    }

    /**
     * Controls are reset first, then every window is stopped whatever its state or page.
     */
    public final void stopAllPlay() {
        this.activity.resetControls();
        Iterator iterator = this.windowList.iterator();

        while(iterator.hasNext()) {
            PlayWindow window = (PlayWindow)iterator.next();
            this.dispatcher.stop(window);
        }

    }

    /**
     * Synchronized on this manager; true only when the window is non-null, its player reports
     * playing and its session is open.
     */
    public final synchronized boolean isWindowPlaying(PlayWindow window) {
        boolean result;
        if (window != null && window.getPlayer().isPlaying()) {
            result = window.getPlayer().isSessionOpen();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Starts the sound of the window's player. False when the window has no open player port.
     */
    final boolean openSound(PlayWindow window) {
        return window.getPlayer().startSound();
    }

    /**
     * Capture requires a mounted SD card and enough free space, and shows the same
     * insufficient-space toast when either is missing; after that it acts only if the selected
     * window's player is playing.
     */
    public final void capturePicture() {
        if (MiscUtils.isSdCardMounted()) {
            // at least 56 MB of free storage is required
            if (MiscUtils.getAvailableStorageBytes() < 58720256L) {
                ToastUtil.makeCenteredToast(this.activity, R.string.kExternalStoragyInsufficientSpace, 0).show();
            } else {
                PlayWindow window = this.getSelectedWindow();
                if (window.getPlayer().isPlaying()) {
                    // While a capture is busy, the first further request posts a ResetFlagsTask on
                    // the main handler after 3000 ms; shutterPending keeps later requests from
                    // posting more.
                    if (this.shutterBusy) {
                        if (!this.shutterPending) {
                            this.shutterPending = true;
                            this.handler.postDelayed(new ResetFlagsTask(this), 3000L);
                        }
                    } else {
                        // The shot itself runs in a RealPlayTask; the flash fade and shutter sound
                        // below are UI feedback and start right away without waiting for the task.
                        this.shutterBusy = true;
                        ChannelWindowInfo captureInfo = new ChannelWindowInfo(Objects.requireNonNull(this.activity), PlayAction.PICTURE_SHOT, window);
                        (new RealPlayTask(Objects.requireNonNull(this.activity), captureInfo)).execute(null, null, null);
                        window.getContainer().getFlashImageView().setVisibility(View.VISIBLE);
                        FadeOutAnimation fadeOut = new FadeOutAnimation(window.getContainer().getFlashImageView(), this.liveViewGroup);
                        fadeOut.setDuration(300L);
                        window.getContainer().getFlashImageView().startAnimation(fadeOut);

                        try {
                            // The previous player is released before a new one is created, so
                            // repeated captures do not pile up media players.
                            if (this.shutterPlayer != null) {
                                this.shutterPlayer.release();
                            }
                            this.shutterPlayer = new MediaPlayer();
                            if (this.shutterPlayer.isPlaying()) {
                                this.shutterPlayer.reset();
                            }

                            AssetFileDescriptor descriptor = this.activity.getResources().openRawResourceFd(R.raw.paizhao);
                            this.shutterPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            // The descriptor is closed once setDataSource has returned, since
                            // MediaPlayer no longer needs it after that call.
                            descriptor.close();
                            this.shutterPlayer.prepare();
                            this.shutterPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            ToastUtil.makeCenteredToast(this.activity, R.string.kExternalStoragyInsufficientSpace, 0).show();
        }

    }

    public final void hidePageBar() {
        this.pageIndicatorFrame.setVisibility(View.GONE);
    }

    public final void showPageBar() {
        this.pageIndicatorFrame.setVisibility(View.VISIBLE);
    }

    public final void hideToolbar() {
        // Hides the portrait indicator view itself but the whole landscape indicator frame.
        this.pageIndicator.setVisibility(View.GONE);
        this.landscapePageIndicatorFrame.setVisibility(View.GONE);
    }

    public final void showToolbar() {
        this.pageIndicator.setVisibility(View.VISIBLE);
        this.landscapePageIndicatorFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the first window whose layout is marked selected, or null if none is; capturePicture
     * uses the result without a null check.
     */
    public final PlayWindow getSelectedWindow() {
        PlayWindow selected = null;
        Iterator iterator = this.windowList.iterator();

        while(iterator.hasNext()) {
            PlayWindow window = (PlayWindow)iterator.next();
            if (window.getContainer().getWindowLayout().isViewSelected()) {
                selected = window;
                break;
            }
        }

        return selected;
    }

    public final void hideLandscapePopFrame() {
        this.landscapePopFrame.setVisibility(View.GONE);
    }
}

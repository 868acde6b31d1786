package com.elvoro.Intcomex.playback;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.CustomSurfaceView;
import com.elvoro.Intcomex.component.FadeOutAnimation;
import com.elvoro.Intcomex.component.LiveViewGroup;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.component.OnDateSelectedListener;
import com.elvoro.Intcomex.component.PlayBackLandscapeToolBar;
import com.elvoro.Intcomex.component.TimeBar;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.VerifyDialogFactory;
import com.elvoro.Intcomex.util.DeviceSelection;
import com.elvoro.Intcomex.util.DeviceSelector;
import com.elvoro.Intcomex.util.FileNaming;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Drives playback for the windows built from the children of liveViewGroup, plus both time bars,
 * the drag-to-delete area and the capture toast. Only window 0 is ever started, stopped or
 * returned as the current window.
 */
public final class PlayBackManager
{
  public static String TAG = "PlayBackManager";
  /**
   * One PlayWindow per child of liveViewGroup, in child order. Index 0 is the current window, so
   * the list must never be empty after bindViews.
   */
  private final ArrayList windows = new ArrayList();
  /**
   * Set by DeleteDragListener while a dragged window is in the delete zone. Read on release to
   * decide whether to stop playback.
   */
  boolean pendingDelete = false;
  /**
   * Both arrays are filled by getLocationOnScreen as [x, y]. Only y is read.
   */
  int[] windowLocation = new int[2];
  int[] deleteLocation = new int[2];
  private MediaPlayer mediaPlayer = null;
  /**
   * captureBusy blocks new captures until resetCaptureBusy runs, which ResumeTask calls.
   * captureCooldown makes sure at most one ResumeTask is pending.
   */
  private boolean captureBusy = false;
  private boolean captureCooldown = false;
  private PlaybackManager recordManager;
  LiveViewGroup liveViewGroup;
  LinearLayout deleteLayout;
  ImageView deleteImageView;
  private FrameLayout controlBar;
  TimeBar timeBar;
  private OnDateSelectedListener timeBarCallback;
  TimeBar landscapeTimeBar;
  private RelativeLayout landscapePopFrame;
  private PlayBackLandscapeToolBar landscapeToolBar;
  LinearLayout captureToast;
  private TextView captureToastText;
  private String toastText;
  /**
   * Shared with CountdownTask, which counts up on a background thread while showCaptureToast
   * resets it to 0.
   */
  int toastCountdown;
  boolean toastShowing = false;
  PlayBackActivity activity;
  private Handler handler;
  private PlayProgressTask refreshTask;
  private Dialog popupDialog;

  /**
   * bindViews must run before setupListeners, because the listeners attach to the time bars, the
   * group and the windows that bindViews creates.
   */
  public PlayBackManager(PlayBackActivity paramPlayBackActivity)
  {
    this.activity = paramPlayBackActivity;
    this.handler = paramPlayBackActivity.startPlayTaskIfNeeded();
    this.recordManager = new PlaybackManager();
    bindViews(paramPlayBackActivity);
    setupListeners();
  }

  /**
   * Matches by container identity, not equality. Returns -1 when no window owns the container, and
   * also for hidden windows, whose serial is -1.
   */
  private int findWindowSerial(LiveViewItemContainer paramLiveViewItemContainer)
  {
    int i = -1;
    Iterator localIterator = this.windows.iterator();
    while (localIterator.hasNext()) {
      PlayWindow localPlayWindow = (PlayWindow)localIterator.next();
      if (localPlayWindow.getContainer() == paramLiveViewItemContainer) {
        i = localPlayWindow.getContainer().getWindowSerial();
        break;
      }
    }
    return i;
  }

  private void bindViews(Activity paramActivity)
  {
    this.deleteLayout = ((LinearLayout)paramActivity.findViewById(R.id.playback_delete_layout));
    this.deleteImageView = ((ImageView)paramActivity.findViewById(R.id.playback_delete_imageview));
    // Pushes the delete icon down by the top edge of the preview rect, so it lines up with the
    // preview area.
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.deleteImageView.getLayoutParams();
    localLayoutParams.topMargin = GlobalApplication.getInstance().getPreviewRect().top;
    this.deleteImageView.setLayoutParams(localLayoutParams);
    this.liveViewGroup = ((LiveViewGroup)paramActivity.findViewById(R.id.playback_view_group));
    // Cleared so that binding again does not leave duplicate windows for the same children.
    this.windows.clear();
    for (int i = 0; i < this.liveViewGroup.getChildCount(); ++i)
    {
      LiveViewItemContainer localLiveViewItemContainer = (LiveViewItemContainer)this.liveViewGroup.getChildAt(i);
      String str = GlobalApplication.getInstance().getString(R.string.kCamera);
      localLiveViewItemContainer.bindViews();
      // The label is the kCamera string, a space and the child index, e.g. child 2 gives
      // "<kCamera> 2".
      localLiveViewItemContainer.getWindowInfoText().setText(new StringBuilder(String.valueOf(str)).append(" ").append(i).toString());
      PlayWindow localPlayWindow = new PlayWindow(localLiveViewItemContainer);
      this.windows.add(localPlayWindow);
      // Only the first child starts selected and gets serial 0. All others get -1, so
      // layoutWindows hides them and findWindowSerial skips them.
      if (i == 0) {
        localLiveViewItemContainer.getWindowLayout().setViewSelected(true);
      }
      if (i == 0) {
        localPlayWindow.getContainer().setWindowSerial(0);
      } else {
        localPlayWindow.getContainer().setWindowSerial(-1);
      }
      localPlayWindow.getContainer().setHavePlayingChannel(false);
    }

    // Single-window mode must be set before the first layout, because layoutWindows reads it to
    // choose the grid.
    this.liveViewGroup.setIsManyMode(false);
    layoutWindows(this.liveViewGroup, this.windows, this.liveViewGroup.isManyMode());
    this.controlBar = ((FrameLayout)paramActivity.findViewById(R.id.playback_controlbar));
    this.timeBar = ((TimeBar)paramActivity.findViewById(R.id.timebar_control));
    this.captureToast = ((LinearLayout)paramActivity.findViewById(R.id.playback_capturepic_toast_frame));
    this.captureToastText = ((TextView)this.captureToast.findViewById(R.id.capture_pic_toast_txt));
    this.landscapePopFrame = ((RelativeLayout)paramActivity.findViewById(R.id.playback_landscape_pop_frame));
    this.landscapeToolBar = ((PlayBackLandscapeToolBar)this.landscapePopFrame.findViewById(R.id.playback_landscape_toolbar));
    this.landscapeTimeBar = ((TimeBar)this.landscapePopFrame.findViewById(R.id.landscape_timebar_control));
    this.landscapeToolBar.initToolBar();
  }

  /**
   * Shows windows with serial >= 0 and hides (GONE) the rest, assigns screen, row and column, then
   * sizes each visible window. In many mode serial 6 gives screen 6 / 4 = 1, slot 2, row 1, column
   * 0.
   */
  private void layoutWindows(LiveViewGroup paramLiveViewGroup, ArrayList paramArrayList, boolean paramBoolean)
  {
    ArrayList localArrayList = new ArrayList();
    PlayWindow localPlayWindow2;
    Iterator localIterator2 = paramArrayList.iterator();
    while (localIterator2.hasNext()) {
      localPlayWindow2 = (PlayWindow)localIterator2.next();

      if (localPlayWindow2.getContainer().getWindowSerial() >= 0) {
        localPlayWindow2.getContainer().setVisibility(View.VISIBLE);
        localArrayList.add(localPlayWindow2);
        // A window with a playing channel keeps its surface and label. Idle visible windows get an
        // INVISIBLE surface and refresh icon and an empty label.
        if (localPlayWindow2.getContainer().hasPlayingChannel()) continue;
        localPlayWindow2.getContainer().getSurfaceView().setVisibility(4);
        localPlayWindow2.getContainer().getWindowInfoText().setText("");
        localPlayWindow2.getContainer().getRefreshImageView().setVisibility(4);
      } else {
        localPlayWindow2.getContainer().setVisibility(View.GONE);
        localPlayWindow2.getContainer().getSurfaceView().setVisibility(4);
        localPlayWindow2.getContainer().getWindowInfoText().setText("");
      }
    }

    int i;
    if (paramBoolean) {
      // four windows per screen, laid out in a 2x2 grid
      Iterator localIterator1 = localArrayList.iterator();
      while (localIterator1.hasNext()) {
        localPlayWindow2 = (PlayWindow)localIterator1.next();
        int j = localPlayWindow2.getContainer().getWindowSerial();
        int k = j / 4;
        int l = j % 4;
        int i1 = l / 2;
        int i2 = l % 2;
        localPlayWindow2.getContainer().setScreenIndex(k);
        localPlayWindow2.getContainer().setRowIndex(i1);
        localPlayWindow2.getContainer().setColumnIndex(i2);
      }

      // Screen count is (visible + 1) / 4 with integer division, e.g. 7 visible windows give 2.
      i = (localArrayList.size() + 1) / 4;
    } else {
      // In single mode each window is its own screen at its serial. When the loop ends, i is
      // overwritten with the number of visible windows, which becomes the screen count.
      Iterator localIterator3 = localArrayList.iterator();
      while (true) {
        if (!localIterator3.hasNext()) {
          i = localArrayList.size();
          break;
        }

        localPlayWindow2 = (PlayWindow)localIterator3.next();
        i = localPlayWindow2.getContainer().getWindowSerial();
        localPlayWindow2.getContainer().setScreenIndex(i);
        localPlayWindow2.getContainer().setRowIndex(0);
        localPlayWindow2.getContainer().setColumnIndex(0);
      }
    }

    GlobalApplication.getInstance().isFullScreen();
    boolean bool = GlobalApplication.getInstance().isLandscape();
    // The layout-mode value is used below as the available width and the zoom value as the
    // available height.
    int i7 = GlobalApplication.getInstance().getLayoutMode();
    int i8 = GlobalApplication.getInstance().getZoomLevel();
    GlobalApplication.getInstance().getPreviewIndex();
    GlobalApplication.getInstance().getWindowIndex();
    GlobalApplication.getInstance().getSplitMode();
    int n = GlobalApplication.getInstance().getPreviewRect().left;
    int i1 = GlobalApplication.getInstance().getPreviewRect().right;
    int i2 = GlobalApplication.getInstance().getPreviewRect().top;
    int i3 = GlobalApplication.getInstance().getPreviewRect().bottom;
    int i4 = GlobalApplication.getInstance().getToolbarHeight();
    int i5 = GlobalApplication.getInstance().getMainHeight();
    int i6 = GlobalApplication.getInstance().getBitrateLevel();
    int i11;
    int i13;

    // Example in portrait single mode: width 1080, margins 0 and 0, i4 = 10, i5 = 5. That gives
    // surface width 1080 - 20 - 10 = 1050 and height (int)(1050 * 3 / 4) = 787. Window height is
    // 787 plus the bitrate-level value plus 30.
    if (!bool) {
      // portrait: windows keep a 4:3 surface inside the preview margins
      if (paramBoolean) {
        // Two windows per row, so the width left after the margins is halved before the padding is
        // taken off.
        i7 = (i7 - (n + i1)) / 2;
        i11 = i7 - i4 * 2 - i5 * 2;
        i13 = (int)(i11 * 3.0D / 4.0D);
        i8 = i13 + i6 + (i4 + i5) * 2;
      } else {
        i7 -= n + i1;
        i11 = i7 - i4 * 2 - i5 * 2;
        i13 = (int)(i11 * 3.0D / 4.0D);
        i8 = i13 + i6 + (i4 + i5) * 2;
      }
    } else if (paramBoolean) {
      i7 /= 2;
      i8 /= 2;
      i11 = i7 - i4 * 2 - i5 * 2;
      i13 = i8 - i6 - i4 * 2 - i5 * 2;
    } else {
      i11 = i7 - i4 * 2 - i5 * 2;
      i13 = i8 - i6 - i4 * 2 - i5 * 2;
    }

    paramLiveViewGroup.setLiveWindowWidth(i7);
    paramLiveViewGroup.setLiveWindowHeight(i8);

    // The computed window width and height are stored through these setters. DeleteDragListener
    // reads getChannelCount() back as a height for its drag threshold.
    GlobalApplication.getInstance().setStreamType(i7);
    GlobalApplication.getInstance().setChannelCount(i8);

    for (int i15 = 0; i15 < paramLiveViewGroup.getChildCount(); ++i15) {
      LiveViewItemContainer localLiveViewItemContainer = (LiveViewItemContainer)paramLiveViewGroup.getChildAt(i15);
      int i16 = findWindowSerial(localLiveViewItemContainer);

      // Hidden windows keep whatever sizes they had before.
      if (i16 < 0) {
        continue;
      }

      localLiveViewItemContainer.getWindowLayout().invalidate();
      FrameLayout localFrameLayout = (FrameLayout)localLiveViewItemContainer.findViewById(R.id.liveview_playwindow_frame);
      LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)localFrameLayout.getLayoutParams();
      // The frame, surface and flash overlay get the same size, so the flash covers exactly the
      // video. The info text below only gets the width.
      localLayoutParams1.width = i11;
      localLayoutParams1.height = i13;
      localFrameLayout.setLayoutParams(localLayoutParams1);
      CustomSurfaceView localCustomSurfaceView = (CustomSurfaceView)localLiveViewItemContainer.findViewById(R.id.liveview_surfaceview);
      LinearLayout.LayoutParams localLayoutParams2 = (LinearLayout.LayoutParams)localCustomSurfaceView.getLayoutParams();
      localLayoutParams2.width = i11;
      localLayoutParams2.height = i13;
      localCustomSurfaceView.setLayoutParams(localLayoutParams2);

      ImageView localImageView = (ImageView)localLiveViewItemContainer.findViewById(R.id.liveview_flash_imageview);
      FrameLayout.LayoutParams localLayoutParams3 = (FrameLayout.LayoutParams)localImageView.getLayoutParams();
      localLayoutParams3.width = i11;
      localLayoutParams3.height = i13;
      localImageView.setLayoutParams(localLayoutParams3);

      TextView localTextView1 = (TextView)localLiveViewItemContainer.findViewById(R.id.liveview_liveinfo_textview);
      LinearLayout.LayoutParams localLayoutParams4 = (LinearLayout.LayoutParams)localTextView1.getLayoutParams();
      localLayoutParams4.width = i11;
      localTextView1.setLayoutParams(localLayoutParams4);
    }

    // Must come after the loop above, which fixed i as the screen count for the current mode.
    paramLiveViewGroup.setScreenCount(i);
    paramLiveViewGroup.requestLayout();
  }

  private void setupListeners()
  {
    this.timeBarCallback = new TimeChangeListener(this);
    this.timeBar.setTimeBarCallback(this.timeBarCallback);
    this.landscapeTimeBar.setTimeBarCallback(this.timeBarCallback);
    this.liveViewGroup.setOnWindowLongClickListener(new DeleteDragListener(this));

    for (Object localObject : this.windows) {
      ((PlayWindow)localObject).setPlayListener(new ChannelChangeListener(this));
    }
  }

  /**
   * Returns -1 when external storage is null, the window is null, it has no playback items or it
   * is not playing. Otherwise returns 1 if playFile succeeds and 0 if it fails. Only the
   * first playback item is captured.
   */
  public final int saveSnapshot(PlayWindow paramPlayWindow)
  {
    int i = -1;

    if ((Environment.getExternalStorageDirectory() != null) && (paramPlayWindow != null)
        && (paramPlayWindow.getPlaybackItems().size() > 0) && (paramPlayWindow.getPlayback().isPlaying())) {
      PlaybackItem localPlaybackItem = (PlaybackItem)paramPlayWindow.getPlaybackItems().get(0);
      String str3 = FileNaming.buildName(localPlaybackItem.getManager().getName(), localPlaybackItem.getController().getName());
      String str4 = FileNaming.getPicturePath(str3);
      String str5 = FileNaming.getThumbnailPath(str3);
      // The toast text is set to the picture path before the capture runs, so the toast shows the
      // path whatever the result.
      this.toastText = str4;
      i = localPlaybackItem.getRealPlay().getPlayback().playFile(str4, str5) ? 1 : 0;
    }

    return i;
  }

  public final void startRefreshTask()
  {
    // A new task is made on every call and replaces the previous reference, so cancelRefreshTask
    // only reaches the latest one.
    this.refreshTask = new PlayProgressTask(this);
    this.refreshTask.execute(new Void[] { null, null, null });
  }

  /**
   * Always plays in window 0. A channel with no recorded files forces the first flag to true. If
   * no device or channel can be resolved, playback is fully stopped instead.
   */
  public final void playChannel(TimedChannel paramTimedChannel, boolean paramBoolean1, boolean paramBoolean2, Calendar paramCalendar)
  {
    DeviceSelection localDeviceSelection = new DeviceSelection();
    DeviceSelector.selectTarget(localDeviceSelection, paramTimedChannel);
    if ((localDeviceSelection.device != null) && (localDeviceSelection.channel != null)) {
      int i = localDeviceSelection.channel.playbackHelper.getRecordCount();
      if (i <= 0)
        paramBoolean1 = true;

      PlayWindow localPlayWindow = (PlayWindow)this.windows.get(0);
      this.recordManager.startPlayback(localPlayWindow, localDeviceSelection.device, localDeviceSelection.channel, paramBoolean1, paramBoolean2, paramCalendar);
    } else {
      stopPlayback(true);
    }
  }

  public final PlayBackLandscapeToolBar getLandscapeToolBar() {
    return this.landscapeToolBar;
  }

  /**
   * True if any window is playing, although only window 0 is ever started here.
   */
  public final boolean hasPlayingChannel() {
    boolean bool = false;
    Iterator localIterator = this.windows.iterator();

    while (localIterator.hasNext()) {
      PlayWindow localPlayWindow = (PlayWindow)localIterator.next();
      if (localPlayWindow.getPlayback().isPlaying()) {
        bool = true;
        break;
      }
    }

    return bool;
  }

  public final TimeBar getTimeBar() {
    return this.timeBar;
  }

  public final TimeBar getLandscapeTimeBar() {
    return this.landscapeTimeBar;
  }

  /**
   * The dialog is kept so that stopPlayback can dismiss it.
   */
  public final void showCaptureDialog(PlayWindow paramPlayWindow, CloudDevice paramCloudDevice) {
    this.popupDialog = VerifyDialogFactory.createVerifyDialog(this.activity, new ChannelSelectListener(this), paramCloudDevice, paramPlayWindow);
    this.popupDialog.show();
  }

  /**
   * Nothing changes unless both flags are true. Both bars get the same file list and jump to the
   * start of the first file, and the device calendar is synced to that start. A null or empty list
   * leaves the bars cleared.
   */
  public final void updateTimeBars(PlayWindow paramPlayWindow, boolean paramBoolean1, boolean paramBoolean2) {
    if (paramBoolean1)
    {
      Device localDevice = paramPlayWindow.getPlaybackInfo();
      List localList = localDevice.playbackHelper.records;
      if ((paramBoolean2) && (this.timeBar != null)) {
        this.timeBar.clearFiles();
        if ((localList != null) && (localList.size() > 0)) {
          this.timeBar.setFileList(localList);
          this.timeBar.setCurrentTime(((TimeRange)localList.get(0)).getStart());
          localDevice.syncCalendar(((TimeRange)localList.get(0)).getStart());
        }
      }
      if ((paramBoolean2) && (this.landscapeTimeBar != null)) {
        this.landscapeTimeBar.clearFiles();
        if ((localList != null) && (localList.size() > 0)) {
          this.landscapeTimeBar.setFileList(localList);
          this.landscapeTimeBar.setCurrentTime(((TimeRange)localList.get(0)).getStart());
          localDevice.syncCalendar(((TimeRange)localList.get(0)).getStart());
        }
      }
    }
  }

  /**
   * The dialog is dismissed even when there is no device and the method returns early, in which
   * case the toolbar state is left as it is.
   */
  public final void stopPlayback(boolean paramBoolean)
  {
    if (this.popupDialog != null) {
      this.popupDialog.dismiss();
    }
    PlayWindow localPlayWindow = (PlayWindow)this.windows.get(0);
    Device localDevice = localPlayWindow.getPlaybackInfo();
    if (localDevice == null) {
      return;
    }

    this.recordManager.stopPlayback(localPlayWindow);
    localPlayWindow.getContainer().getSurfaceView().setVisibility(4);
    localPlayWindow.getContainer().getWindowInfoText().setText("");
    localPlayWindow.getContainer().getRefreshImageView().setVisibility(4);

    // true is a full stop: it clears both bars, the selected channel and the device's file list,
    // and marks the window as not playing.
    if (paramBoolean) {
      this.timeBar.clearFiles();
      this.landscapeTimeBar.clearFiles();

      SelectedChannelManager localSelectedChannelManager = SelectedChannelManager.getInstance();
      localSelectedChannelManager.setSelectedChannel(null);
      localDevice.playbackHelper.reset();
      localPlayWindow.getContainer().setHavePlayingChannel(false);
    } else {
      // On a partial stop the window keeps a position 5000 ms before the device calendar, e.g.
      // 12:00:10.000 becomes 12:00:05.000.
      long l = localDevice.calendar.getTimeInMillis() - 5000L;
      localPlayWindow.setTimeMillis(l);
    }

    // Sound and enlarge are turned off on both toolbars and zoom is reset, so the UI matches the
    // stopped window.
    this.activity.getToolbar().setItemSelected(ToolbarAction.SOUND, false);
    this.landscapeToolBar.getSoundButton().setSelected(false);
    this.activity.getToolbar().setItemSelected(ToolbarAction.ENLARGE, false);
    this.landscapeToolBar.getEnlargeButton().setSelected(false);
    localPlayWindow.getContainer().getCustomScrollView().setZoom(false);
  }

  public final void cancelRefreshTask() {
    // Does nothing if startRefreshTask has never run.
    if (this.refreshTask != null)
      this.refreshTask.stopPolling();
  }

  public final LiveViewGroup getLiveViewGroup()
  {
    return this.liveViewGroup;
  }

  public final void hideLandscapeBar() {
    this.landscapePopFrame.setVisibility(8);
  }

  /**
   * Centres the toolbar in the layout-mode width when its landscape width is known, e.g. 1920 and
   * 1200 give a left margin of 360. The top margin is two thirds of the zoom value, e.g. 1080
   * gives 720.
   */
  public final void showLandscapeBar() {
    this.landscapePopFrame.setVisibility(0);

    int i0 = GlobalApplication.getInstance().getLayoutMode();
    int i = GlobalApplication.getInstance().getZoomLevel();

    LinearLayout localLinearLayout = (LinearLayout)this.landscapeToolBar.findViewById(R.id.playback_landscape_timebar_frame);
    LinearLayout.LayoutParams localLayoutParams1 = (LinearLayout.LayoutParams)localLinearLayout.getLayoutParams();
    int j = this.landscapeToolBar.getTimeBarWidth();
    localLayoutParams1.width = j;
    localLinearLayout.setLayoutParams(localLayoutParams1);

    int k = 2 * i / 3;

    RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.landscapeToolBar.getLayoutParams();
    int i1 = this.landscapeToolBar.getLandscapeWidth();
    // With a non-positive width the previous left margin is kept.
    if (i1 > 0) {
      int i2 = (i0 - i1) / 2;
      localLayoutParams2.leftMargin = i2;
    }
    int i3 = k;
    localLayoutParams2.topMargin = i3;
    this.landscapeToolBar.setLayoutParams(localLayoutParams2);
  }

  public final void showControlBar() {
    this.controlBar.setVisibility(0);
  }

  public final void hideControlBar() {
    this.controlBar.setVisibility(8);
  }

  public final void refreshLayout() {
    layoutWindows(this.liveViewGroup, this.windows, this.liveViewGroup.isManyMode());
  }

  public final PlayWindow getCurrentWindow() {
    return (PlayWindow)this.windows.get(0);
  }

  public final PlaybackManager getRecordManager() {
    return this.recordManager;
  }

  /**
   * Only captures while the current window is playing. The capture runs on PlayBackTask, while the
   * flash and the sound start right away without waiting for its result.
   */
  public final void takePicture()
  {
    PlayWindow localPlayWindow = getCurrentWindow();
    boolean bool = localPlayWindow.getPlayback().isPlaying();
    if (!bool) {
      return;
    }

    // Later calls while the cooldown is pending are ignored. After 3000 ms ResumeTask clears both
    // flags and capture is allowed again.
    if (this.captureBusy) {
      // a capture is still running: release the lock after a delay
      if (!this.captureCooldown) {
        this.captureCooldown = true;
        this.handler.postDelayed(new ResumeTask(this), 3000L);
      }
      return;
    }
    this.captureBusy = true;

    PlayBackTask localPlayBackTask = new PlayBackTask(Objects.requireNonNull(this.activity), PlaybackAction.PICTURE_SHOT, localPlayWindow);
    localPlayBackTask.execute(new Void[] { null, null, null });

    // The flash overlay is made visible, then faded out over 300 ms.
    localPlayWindow.getContainer().getFlashImageView().setVisibility(0);
    FadeOutAnimation localFadeOutAnimation = new FadeOutAnimation(localPlayWindow.getContainer().getFlashImageView(), this.liveViewGroup);
    localFadeOutAnimation.setDuration(300L);
    localPlayWindow.getContainer().getFlashImageView().startAnimation(localFadeOutAnimation);

    try
    {
      if (this.mediaPlayer != null) {
        this.mediaPlayer.release();
      }
      this.mediaPlayer = new MediaPlayer();
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.reset();
      }

      AssetFileDescriptor localAssetFileDescriptor = this.activity.getResources().openRawResourceFd(R.raw.paizhao);
      this.mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
      // setDataSource does not need the descriptor once it returns, so it is closed before
      // prepare.
      localAssetFileDescriptor.close();
      this.mediaPlayer.prepare();
      this.mediaPlayer.start();
    }
    catch (IllegalStateException localIllegalStateException) {
      localIllegalStateException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * If the toast is already up, only the text changes and the countdown restarts, so it stays up
   * after the latest capture. Otherwise the toast is placed at a third of the zoom value (1080
   * gives 360) and one CountdownTask is started.
   */
  public final void showCaptureToast() {
    if (this.toastShowing) {
      this.captureToastText.setText(this.toastText);
      this.toastCountdown = 0;
    } else {
      this.toastCountdown = 0;
      this.toastShowing = true;
      this.captureToast.setVisibility(View.VISIBLE);
      int zoom = GlobalApplication.getInstance().getZoomLevel();
      int topMargin = zoom / 3;
      RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)this.captureToast.getLayoutParams();
      layoutParam.topMargin = topMargin;
      this.captureToast.setLayoutParams(layoutParam);
      this.captureToastText.setText(this.toastText);
      CountdownTask localCountdownTask = new CountdownTask(this);
      localCountdownTask.execute(new Void[] { null, null, null });
    }
  }

  public final void resetCaptureCooldown() {
    this.captureCooldown = false;
  }

  public final void resetCaptureBusy() {
    this.captureBusy = false;
  }
}

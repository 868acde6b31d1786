/*
 * Runs the playback screen. It binds the activity's views into a list of PlayWindow objects, sizes
 * them for portrait or landscape and single or four-up layout, and starts or stops recorded
 * playback in the first window through PlaybackManager. The listener classes in this package call
 * back in: time-bar picks, window selection and the verify dialog end in playChannel, and onReset
 * of DeleteDragListener can end in stopPlayback. Snapshot capture is gated by captureBusy and
 * captureCooldown, and the capture toast shares toastCountdown and toastShowing with a background
 * CountdownTask.
 */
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

public final class PlayBackManager
{
  public static String TAG = "PlayBackManager";
  /**
   * One PlayWindow per child of liveViewGroup, in child order, filled by bindViews; index 0 is the
   * only window that playChannel, stopPlayback and getCurrentWindow use.
   */
  private final ArrayList windows = new ArrayList();
  /**
   * Set by DeleteDragListener while a dragged window sits above the group's top; its onReset then
   * stops playback fully.
   */
  boolean pendingDelete = false;
  /**
   * Screen [x, y] of liveViewGroup and of the dragged window's layout, both written by
   * DeleteDragListener.onItemAdded and read while the drag moves.
   */
  int[] windowLocation = new int[2];
  int[] deleteLocation = new int[2];
  private MediaPlayer mediaPlayer = null;
  /**
   * captureBusy blocks new captures once one starts; captureCooldown marks that a ResumeTask is
   * already queued to clear both.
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
   * Incremented every 500 ms by CountdownTask on its worker thread and reset to 0 by
   * showCaptureToast; that task clears toastShowing when the count reaches 6.
   */
  int toastCountdown;
  boolean toastShowing = false;
  PlayBackActivity activity;
  private Handler handler;
  private PlayProgressTask refreshTask;
  private Dialog popupDialog;

  public PlayBackManager(PlayBackActivity playBackActivity)
  {
    this.activity = playBackActivity;
    // takePicture posts its delayed ResumeTask through this handler.
    this.handler = playBackActivity.startPlayTaskIfNeeded();
    this.recordManager = new PlaybackManager();
    // bindViews must come first: setupListeners attaches to timeBar, landscapeTimeBar,
    // liveViewGroup and the windows list that bindViews fills, and would hit null fields
    // otherwise.
    bindViews(playBackActivity);
    setupListeners();
  }

  /**
   * Linear search by identity over windows. Returns the container's stored window serial, not its
   * list index, or -1 when no window owns the container; layoutWindows skips sizing on -1.
   */
  private int findWindowSerial(LiveViewItemContainer container)
  {
    int serial = -1;
    Iterator iterator = this.windows.iterator();
    while (iterator.hasNext()) {
      PlayWindow window = (PlayWindow)iterator.next();
      if (window.getContainer() == container) {
        serial = window.getContainer().getWindowSerial();
        break;
      }
    }
    return serial;
  }

  private void bindViews(Activity hostActivity)
  {
    this.deleteLayout = ((LinearLayout)hostActivity.findViewById(R.id.playback_delete_layout));
    this.deleteImageView = ((ImageView)hostActivity.findViewById(R.id.playback_delete_imageview));
    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams)this.deleteImageView.getLayoutParams();
    // Pushes the delete icon down by the preview rectangle's top so it lines up with the preview
    // area.
    iconParams.topMargin = GlobalApplication.getInstance().getPreviewRect().top;
    this.deleteImageView.setLayoutParams(iconParams);
    this.liveViewGroup = ((LiveViewGroup)hostActivity.findViewById(R.id.playback_view_group));
    // Cleared so a repeated bind leaves no stale windows, keeping index 0 tied to child 0.
    this.windows.clear();
    for (int i = 0; i < this.liveViewGroup.getChildCount(); ++i)
    {
      LiveViewItemContainer container = (LiveViewItemContainer)this.liveViewGroup.getChildAt(i);
      String cameraLabel = GlobalApplication.getInstance().getString(R.string.kCamera);
      container.bindViews();
      container.getWindowInfoText().setText(new StringBuilder(String.valueOf(cameraLabel)).append(" ").append(i).toString());
      PlayWindow window = new PlayWindow(container);
      this.windows.add(window);
      // Only child 0 starts selected and gets serial 0; every other child gets -1, which
      // layoutWindows treats as hidden (GONE), so one window shows at start.
      if (i == 0) {
        container.getWindowLayout().setViewSelected(true);
      }
      if (i == 0) {
        window.getContainer().setWindowSerial(0);
      } else {
        window.getContainer().setWindowSerial(-1);
      }
      window.getContainer().setHavePlayingChannel(false);
    }

    // Single mode is forced before the first layout, so each visible window gets its own screen.
    this.liveViewGroup.setIsManyMode(false);
    layoutWindows(this.liveViewGroup, this.windows, this.liveViewGroup.isManyMode());
    this.controlBar = ((FrameLayout)hostActivity.findViewById(R.id.playback_controlbar));
    this.timeBar = ((TimeBar)hostActivity.findViewById(R.id.timebar_control));
    this.captureToast = ((LinearLayout)hostActivity.findViewById(R.id.playback_capturepic_toast_frame));
    this.captureToastText = ((TextView)this.captureToast.findViewById(R.id.capture_pic_toast_txt));
    this.landscapePopFrame = ((RelativeLayout)hostActivity.findViewById(R.id.playback_landscape_pop_frame));
    this.landscapeToolBar = ((PlayBackLandscapeToolBar)this.landscapePopFrame.findViewById(R.id.playback_landscape_toolbar));
    this.landscapeTimeBar = ((TimeBar)this.landscapePopFrame.findViewById(R.id.landscape_timebar_control));
    this.landscapeToolBar.initToolBar();
  }

  private void layoutWindows(LiveViewGroup group, ArrayList windowList, boolean manyMode)
  {
    ArrayList visibleWindows = new ArrayList();
    PlayWindow window;
    Iterator windowIterator = windowList.iterator();
    while (windowIterator.hasNext()) {
      window = (PlayWindow)windowIterator.next();

      // A serial of 0 or more makes a window visible. A visible window without a playing channel
      // still has its surface, info text and refresh icon cleared, while a playing one is left as
      // it is.
      if (window.getContainer().getWindowSerial() >= 0) {
        window.getContainer().setVisibility(View.VISIBLE);
        visibleWindows.add(window);
        if (window.getContainer().hasPlayingChannel()) continue;
        window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        window.getContainer().getWindowInfoText().setText("");
        window.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);
      } else {
        window.getContainer().setVisibility(View.GONE);
        window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
        window.getContainer().getWindowInfoText().setText("");
      }
    }

    int screenCount;
    if (manyMode) {
      // four windows per screen, laid out in a 2x2 grid
      Iterator visibleIterator = visibleWindows.iterator();
      while (visibleIterator.hasNext()) {
        window = (PlayWindow)visibleIterator.next();
        // Example: serial 6 gives screen 6 / 4 = 1, slot 2, row 1, column 0, the bottom-left cell
        // of the second screen.
        int serial = window.getContainer().getWindowSerial();
        int screenIndex = serial / 4;
        int slot = serial % 4;
        int row = slot / 2;
        int column = slot % 2;
        window.getContainer().setScreenIndex(screenIndex);
        window.getContainer().setRowIndex(row);
        window.getContainer().setColumnIndex(column);
      }

      // Integer division: 4 visible windows give (4 + 1) / 4 = 1 screen, and 7 give 2.
      screenCount = (visibleWindows.size() + 1) / 4;
    } else {
      // In single mode each window is its own screen at its serial. When the loop ends, screenCount is
      // overwritten with the number of visible windows, which becomes the screen count.
      Iterator visibleIterator = visibleWindows.iterator();
      while (true) {
        if (!visibleIterator.hasNext()) {
          screenCount = visibleWindows.size();
          break;
        }

        window = (PlayWindow)visibleIterator.next();
        screenCount = window.getContainer().getWindowSerial();
        window.getContainer().setScreenIndex(screenCount);
        window.getContainer().setRowIndex(0);
        window.getContainer().setColumnIndex(0);
      }
    }

    GlobalApplication.getInstance().isFullScreen();
    boolean landscape = GlobalApplication.getInstance().isLandscape();
    // windowWidth and windowHeight start as the values of getLayoutMode and getZoomLevel and are
    // used as the full available width and height; portrait recomputes the height from the width.
    int windowWidth = GlobalApplication.getInstance().getLayoutMode();
    int windowHeight = GlobalApplication.getInstance().getZoomLevel();
    GlobalApplication.getInstance().getPreviewIndex();
    GlobalApplication.getInstance().getWindowIndex();
    GlobalApplication.getInstance().getSplitMode();
    int leftMargin = GlobalApplication.getInstance().getPreviewRect().left;
    int rightMargin = GlobalApplication.getInstance().getPreviewRect().right;
    int topMargin = GlobalApplication.getInstance().getPreviewRect().top;
    int bottomMargin = GlobalApplication.getInstance().getPreviewRect().bottom;
    int toolbarHeight = GlobalApplication.getInstance().getToolbarHeight();
    int mainHeight = GlobalApplication.getInstance().getMainHeight();
    int bitrateLevel = GlobalApplication.getInstance().getBitrateLevel();
    int surfaceWidth;
    int surfaceHeight;

    // Example in portrait single mode: width 1080, margins 0 and 0, toolbarHeight = 10, mainHeight = 5. That gives
    // surface width 1080 - 20 - 10 = 1050 and height (int)(1050 * 3 / 4) = 787. Window height is
    // 787 plus the bitrate-level value plus 30.
    if (!landscape) {
      // portrait: windows keep a 4:3 surface inside the preview margins
      if (manyMode) {
        windowWidth = (windowWidth - (leftMargin + rightMargin)) / 2;
        surfaceWidth = windowWidth - toolbarHeight * 2 - mainHeight * 2;
        surfaceHeight = (int)(surfaceWidth * 3.0D / 4.0D);
        windowHeight = surfaceHeight + bitrateLevel + (toolbarHeight + mainHeight) * 2;
      } else {
        windowWidth -= leftMargin + rightMargin;
        surfaceWidth = windowWidth - toolbarHeight * 2 - mainHeight * 2;
        surfaceHeight = (int)(surfaceWidth * 3.0D / 4.0D);
        windowHeight = surfaceHeight + bitrateLevel + (toolbarHeight + mainHeight) * 2;
      }
    } else if (manyMode) {
      // Landscape four-up halves both dimensions; with width 1920, height 1080, toolbarHeight 10,
      // mainHeight 5 and bitrateLevel 40, the surface is 960 - 30 = 930 wide and 540 - 40 - 30 =
      // 470 high.
      windowWidth /= 2;
      windowHeight /= 2;
      surfaceWidth = windowWidth - toolbarHeight * 2 - mainHeight * 2;
      surfaceHeight = windowHeight - bitrateLevel - toolbarHeight * 2 - mainHeight * 2;
    } else {
      // Landscape single fills the whole area: the same inputs give a 1890 by 1010 surface.
      surfaceWidth = windowWidth - toolbarHeight * 2 - mainHeight * 2;
      surfaceHeight = windowHeight - bitrateLevel - toolbarHeight * 2 - mainHeight * 2;
    }

    group.setLiveWindowWidth(windowWidth);
    group.setLiveWindowHeight(windowHeight);

    // The computed window width and height go to the application object through these two setters.
    GlobalApplication.getInstance().setStreamType(windowWidth);
    GlobalApplication.getInstance().setChannelCount(windowHeight);

    for (int i = 0; i < group.getChildCount(); ++i) {
      LiveViewItemContainer container = (LiveViewItemContainer)group.getChildAt(i);
      // Containers that no window owns, or whose serial is -1, keep their previous size.
      int serial = findWindowSerial(container);

      if (serial < 0) {
        continue;
      }

      container.getWindowLayout().invalidate();
      FrameLayout frame = (FrameLayout)container.findViewById(R.id.liveview_playwindow_frame);
      LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams)frame.getLayoutParams();
      // The frame, surface view and flash overlay all get the same surface size, so the flash
      // covers the picture exactly; the info text takes only the width.
      frameParams.width = surfaceWidth;
      frameParams.height = surfaceHeight;
      frame.setLayoutParams(frameParams);
      CustomSurfaceView surfaceView = (CustomSurfaceView)container.findViewById(R.id.liveview_surfaceview);
      LinearLayout.LayoutParams surfaceParams = (LinearLayout.LayoutParams)surfaceView.getLayoutParams();
      surfaceParams.width = surfaceWidth;
      surfaceParams.height = surfaceHeight;
      surfaceView.setLayoutParams(surfaceParams);

      ImageView flashView = (ImageView)container.findViewById(R.id.liveview_flash_imageview);
      FrameLayout.LayoutParams flashParams = (FrameLayout.LayoutParams)flashView.getLayoutParams();
      flashParams.width = surfaceWidth;
      flashParams.height = surfaceHeight;
      flashView.setLayoutParams(flashParams);

      TextView infoText = (TextView)container.findViewById(R.id.liveview_liveinfo_textview);
      LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)infoText.getLayoutParams();
      textParams.width = surfaceWidth;
      infoText.setLayoutParams(textParams);
    }

    // Must come after the loop above, which fixed screenCount as the screen count for the current mode.
    group.setScreenCount(screenCount);
    group.requestLayout();
  }

  private void setupListeners()
  {
    // One TimeChangeListener serves both the portrait and the landscape time bar, so a pick on
    // either goes through the same clamping and replay.
    this.timeBarCallback = new TimeChangeListener(this);
    this.timeBar.setTimeBarCallback(this.timeBarCallback);
    this.landscapeTimeBar.setTimeBarCallback(this.timeBarCallback);
    this.liveViewGroup.setOnWindowLongClickListener(new DeleteDragListener(this));

    // Each window gets its own ChannelChangeListener, though every one of them replays into window
    // 0 through playChannel.
    for (Object window : this.windows) {
      ((PlayWindow)window).setPlayListener(new ChannelChangeListener(this));
    }
  }

  /**
   * Returns -1 when external storage is null, the window is null, it has no playback items or it
   * is not playing. Otherwise returns 1 if playFile succeeds and 0 if it fails. Only the
   * first playback item is captured.
   */
  public final int saveSnapshot(PlayWindow window)
  {
    int result = -1;

    if ((Environment.getExternalStorageDirectory() != null) && (window != null)
        && (window.getPlaybackItems().size() > 0) && (window.getPlayback().isPlaying())) {
      PlaybackItem item = (PlaybackItem)window.getPlaybackItems().get(0);
      String baseName = FileNaming.buildName(item.getManager().getName(), item.getController().getName());
      String picturePath = FileNaming.getPicturePath(baseName);
      String thumbnailPath = FileNaming.getThumbnailPath(baseName);
      // Remembers the picture path for showCaptureToast to display.
      this.toastText = picturePath;
      result = item.getRealPlay().getPlayback().playFile(picturePath, thumbnailPath) ? 1 : 0;
    }

    return result;
  }

  public final void startRefreshTask()
  {
    // Each call creates a new PlayProgressTask; only the latest is kept for cancelRefreshTask.
    this.refreshTask = new PlayProgressTask(this);
    this.refreshTask.execute(new Void[] { null, null, null });
  }

  public final void playChannel(TimedChannel channel, boolean itemEnabled, boolean channelEnabled, Calendar startTime)
  {
    // DeviceSelector fills selection with the device and channel for the timed channel; the null
    // checks below handle either one being unresolved.
    DeviceSelection selection = new DeviceSelection();
    DeviceSelector.selectTarget(selection, channel);
    if ((selection.device != null) && (selection.channel != null)) {
      // With no records for the channel, itemEnabled is forced true whatever the caller passed.
      // Callers pass true from the verify dialog, false from a time-bar pick and, on window
      // selection, whether the portrait time bar is empty.
      if (selection.channel.playbackHelper.getRecordCount() <= 0)
        itemEnabled = true;

      // Playback always targets window 0, whichever window the caller was handling.
      PlayWindow window = (PlayWindow)this.windows.get(0);
      this.recordManager.startPlayback(window, selection.device, selection.channel, itemEnabled, channelEnabled, startTime);
    } else {
      // An unresolved target stops fully, clearing the time bars and resetting the selected
      // channel to null.
      stopPlayback(true);
    }
  }

  public final PlayBackLandscapeToolBar getLandscapeToolBar() {
    return this.landscapeToolBar;
  }

  /**
   * True as soon as any window's playback reports playing; false for an empty window list.
   */
  public final boolean hasPlayingChannel() {
    boolean playing = false;
    Iterator iterator = this.windows.iterator();

    while (iterator.hasNext()) {
      PlayWindow window = (PlayWindow)iterator.next();
      if (window.getPlayback().isPlaying()) {
        playing = true;
        break;
      }
    }

    return playing;
  }

  public final TimeBar getTimeBar() {
    return this.timeBar;
  }

  public final TimeBar getLandscapeTimeBar() {
    return this.landscapeTimeBar;
  }

  public final void showCaptureDialog(PlayWindow window, CloudDevice cloudDevice) {
    // Kept in popupDialog so stopPlayback can dismiss it; the ChannelSelectListener given here
    // replays the selected channel when its onPlayWindow fires.
    this.popupDialog = VerifyDialogFactory.createVerifyDialog(this.activity, new ChannelSelectListener(this), cloudDevice, window);
    this.popupDialog.show();
  }

  /**
   * Does nothing unless success is true, and loads neither bar unless enabled is true.
   */
  public final void updateTimeBars(PlayWindow window, boolean success, boolean enabled) {
    if (success)
    {
      Device device = window.getPlaybackInfo();
      List records = device.playbackHelper.records;
      if ((enabled) && (this.timeBar != null)) {
        // Each bar is cleared first, so null or empty records leave it empty. With records, both
        // the bar cursor and the device calendar move to the start of the first range.
        this.timeBar.clearFiles();
        if ((records != null) && (records.size() > 0)) {
          this.timeBar.setFileList(records);
          this.timeBar.setCurrentTime(((TimeRange)records.get(0)).getStart());
          device.syncCalendar(((TimeRange)records.get(0)).getStart());
        }
      }
      if ((enabled) && (this.landscapeTimeBar != null)) {
        this.landscapeTimeBar.clearFiles();
        if ((records != null) && (records.size() > 0)) {
          this.landscapeTimeBar.setFileList(records);
          this.landscapeTimeBar.setCurrentTime(((TimeRange)records.get(0)).getStart());
          device.syncCalendar(((TimeRange)records.get(0)).getStart());
        }
      }
    }
  }

  public final void stopPlayback(boolean fullStop)
  {
    // Dismissed even when there turns out to be nothing to stop.
    if (this.popupDialog != null) {
      this.popupDialog.dismiss();
    }
    PlayWindow window = (PlayWindow)this.windows.get(0);
    Device device = window.getPlaybackInfo();
    // Without playback info on window 0 nothing was started, and the toolbar state below is left
    // unchanged.
    if (device == null) {
      return;
    }

    this.recordManager.stopPlayback(window);
    window.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
    window.getContainer().getWindowInfoText().setText("");
    window.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);

    // A full stop drops the selection and the device's playback records. A partial stop keeps them
    // and rewinds the window time to 5 s before the device calendar, e.g. 10:00:05 becomes
    // 10:00:00.
    if (fullStop) {
      this.timeBar.clearFiles();
      this.landscapeTimeBar.clearFiles();

      SelectedChannelManager.getInstance().setSelectedChannel(null);
      device.playbackHelper.reset();
      window.getContainer().setHavePlayingChannel(false);
    } else {
      window.setTimeMillis(device.calendar.getTimeInMillis() - 5000L);
    }

    // Sound and enlarge are switched off in both the portrait and the landscape toolbar, and zoom
    // is reset, so neither shows a stale state after playback stops.
    this.activity.getToolbar().setItemSelected(ToolbarAction.SOUND, false);
    this.landscapeToolBar.getSoundButton().setSelected(false);
    this.activity.getToolbar().setItemSelected(ToolbarAction.ENLARGE, false);
    this.landscapeToolBar.getEnlargeButton().setSelected(false);
    window.getContainer().getCustomScrollView().setZoom(false);
  }

  public final void cancelRefreshTask() {
    // Does nothing if startRefreshTask was never called.
    if (this.refreshTask != null)
      this.refreshTask.stopPolling();
  }

  public final LiveViewGroup getLiveViewGroup()
  {
    return this.liveViewGroup;
  }

  public final void hideLandscapeBar() {
    this.landscapePopFrame.setVisibility(View.GONE);
  }

  public final void showLandscapeBar() {
    this.landscapePopFrame.setVisibility(View.VISIBLE);

    // Example: layout width 1920, landscape toolbar width 1200 and zoom level 1080 give a left
    // margin of (1920 - 1200) / 2 = 360 and a top margin of 2 * 1080 / 3 = 720.
    int layoutWidth = GlobalApplication.getInstance().getLayoutMode();
    int zoomLevel = GlobalApplication.getInstance().getZoomLevel();

    LinearLayout timeBarFrame = (LinearLayout)this.landscapeToolBar.findViewById(R.id.playback_landscape_timebar_frame);
    LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams)timeBarFrame.getLayoutParams();
    frameParams.width = this.landscapeToolBar.getTimeBarWidth();
    timeBarFrame.setLayoutParams(frameParams);

    int topMargin = 2 * zoomLevel / 3;

    RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams)this.landscapeToolBar.getLayoutParams();
    int landscapeWidth = this.landscapeToolBar.getLandscapeWidth();
    // A width of 0 or less leaves the existing left margin unchanged.
    if (landscapeWidth > 0) {
      toolbarParams.leftMargin = (layoutWidth - landscapeWidth) / 2;
    }
    toolbarParams.topMargin = topMargin;
    this.landscapeToolBar.setLayoutParams(toolbarParams);
  }

  public final void showControlBar() {
    this.controlBar.setVisibility(View.VISIBLE);
  }

  public final void hideControlBar() {
    this.controlBar.setVisibility(View.GONE);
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

  public final void takePicture()
  {
    PlayWindow window = getCurrentWindow();
    // Captures only while window 0 is playing.
    if (!window.getPlayback().isPlaying()) {
      return;
    }

    if (this.captureBusy) {
      // a capture is still running: release the lock after a delay
      if (!this.captureCooldown) {
        // Only the first extra tap queues a ResumeTask, which clears both flags after 3 s; later
        // taps during that wait do nothing.
        this.captureCooldown = true;
        this.handler.postDelayed(new ResumeTask(this), 3000L);
      }
      return;
    }
    this.captureBusy = true;

    // requireNonNull throws NullPointerException if activity is null, before any task starts.
    PlayBackTask captureTask = new PlayBackTask(Objects.requireNonNull(this.activity), PlaybackAction.PICTURE_SHOT, window);
    captureTask.execute(new Void[] { null, null, null });

    // The flash overlay is shown and faded out over 300 ms to mark the capture.
    window.getContainer().getFlashImageView().setVisibility(View.VISIBLE);
    FadeOutAnimation fadeOut = new FadeOutAnimation(window.getContainer().getFlashImageView(), this.liveViewGroup);
    fadeOut.setDuration(300L);
    window.getContainer().getFlashImageView().startAnimation(fadeOut);

    try
    {
      // The previous shutter player is released before a new one is made, so at most one is held.
      if (this.mediaPlayer != null) {
        this.mediaPlayer.release();
      }
      this.mediaPlayer = new MediaPlayer();
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.reset();
      }

      // The shutter sound comes from a raw resource, and its descriptor is closed right after
      // setDataSource. IllegalStateException and IOException are only logged, so a sound failure
      // does not undo the capture already started.
      AssetFileDescriptor soundFd = this.activity.getResources().openRawResourceFd(R.raw.paizhao);
      this.mediaPlayer.setDataSource(soundFd.getFileDescriptor(), soundFd.getStartOffset(), soundFd.getLength());
      soundFd.close();
      this.mediaPlayer.prepare();
      this.mediaPlayer.start();
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public final void showCaptureToast() {
    // If the toast is already up, only the text changes and the counter restarts, so the running
    // CountdownTask keeps it up another six ticks (about 3 s) without starting a second task.
    if (this.toastShowing) {
      this.captureToastText.setText(this.toastText);
      this.toastCountdown = 0;
    } else {
      this.toastCountdown = 0;
      this.toastShowing = true;
      this.captureToast.setVisibility(View.VISIBLE);
      int zoom = GlobalApplication.getInstance().getZoomLevel();
      // The toast sits a third of the zoom level from the top, e.g. 1080 gives 360.
      int topMargin = zoom / 3;
      RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)this.captureToast.getLayoutParams();
      layoutParam.topMargin = topMargin;
      this.captureToast.setLayoutParams(layoutParam);
      this.captureToastText.setText(this.toastText);
      CountdownTask countdownTask = new CountdownTask(this);
      countdownTask.execute(new Void[] { null, null, null });
    }
  }

  /**
   * ResumeTask calls this together with resetCaptureBusy.
   */
  public final void resetCaptureCooldown() {
    this.captureCooldown = false;
  }

  public final void resetCaptureBusy() {
    this.captureBusy = false;
  }
}

/*
 * Drives PlayBackActivity against a simulated device and SDK. Each test adds the office device,
 * opens its first channel and then works the screen through its controller, its toolbar, touches
 * and lifecycle events. The screen field holds the open activity, and the @After method closes it
 * after each test. The window and channel helpers reach the current play window and its playback
 * info. Between actions the tests advance playback or poll until the window's state changes,
 * because the play state changes after the call that asks for it. The tests cover seeking, the
 * toolbar, rotation, drag-to-delete, pausing and resuming, and the loss of a device.
 */
package com.elvoro.Intcomex.playback;

import static com.elvoro.Intcomex.ScreenTestSupport.addDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.sdkCallbacks;
import static com.elvoro.Intcomex.ScreenTestSupport.toolbarItem;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static com.elvoro.Intcomex.playback.PlaybackScreens.close;
import static com.elvoro.Intcomex.playback.PlaybackScreens.drag;
import static com.elvoro.Intcomex.playback.PlaybackScreens.openChannel;
import static com.elvoro.Intcomex.playback.PlaybackScreens.play;
import static com.elvoro.Intcomex.playback.PlaybackScreens.playing;
import static com.elvoro.Intcomex.playback.PlaybackScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.TimeBar;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;
import com.elvoro.Intcomex.util.FileNaming;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class PlayBackActivityTest {
    private ActivityController<PlayBackActivity> screen;

    @After
    public void closeScreen() throws InterruptedException {
        close(screen);
    }

    private PlayWindow window() {
        return screen.get().controller.getCurrentWindow();
    }

    private Device channel() {
        return window().getPlaybackInfo();
    }

    /** Where playing from the given time starts: the device records each hour from hh:00 to hh:50. */
    private static long playableFrom(long time) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        // Minutes 0 to 49 are inside a recording, so the time can be played as it is.
        if (at.get(Calendar.MINUTE) < 50) {
            return time;
        }
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Adding one hour also moves to the next day when the time is in hour 23.
        at.add(Calendar.HOUR_OF_DAY, 1);
        return at.getTimeInMillis();
    }

    /** The office DVR's first channel, open on the playback screen. */
    private void openOfficeChannel() throws InterruptedException {
        // Adds the device that the tests call office, so the window label starts with "office-".
        addDevice(8000, "12345", "office");
        // Opens channel 0 of device 0 on the playback screen.
        screen = openChannel(0, 0);
    }

    private void rotate(String orientation) {
        // Changes the resource qualifiers before the configuration change is sent. The new
        // configuration is read from the application's resources, so it must already show the new
        // orientation.
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange(new Configuration(GlobalApplication.getInstance().getResources().getConfiguration()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends a tap to the center of the current window's layout. The point is turned into window
     * coordinates because the touch goes to the view group that holds all windows.
     */
    private void tapWindow() {
        View layout = window().getContainer().getWindowLayout();
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2F;
        float y = at[1] + layout.getHeight() / 2F;
        View group = screen.get().controller.getLiveViewGroup();
        touch(group, MotionEvent.ACTION_DOWN, x, y);
        touch(group, MotionEvent.ACTION_UP, x, y);
        // Advances the looper by 400 ms so that a tap handler posted with a delay runs before the
        // caller checks the result.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aChannelOpensOverTheSearchRangeAndSeeksStayInsideItsRecords() throws InterruptedException {
        openOfficeChannel();
        PlayBackManager controller = screen.get().controller;
        // The label joins the device name and the camera name with a hyphen.
        assertEquals("office-Camera 01", window().getContainer().getWindowInfoText().getText().toString());
        List<TimeRange> records = channel().playbackHelper.records;
        assertTrue(records.size() > 0);
        // The portrait and landscape time bars each show one block per record found.
        assertEquals(records.size(), controller.getTimeBar().getFileCount());
        assertEquals(records.size(), controller.getLandscapeTimeBar().getFileCount());
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // Fills the two calendars with the range that was searched, so the test can check that
        // every record lies inside it.
        SearchTimeRange.copyRange(from, to);
        long first = records.get(0).getStart().getTimeInMillis();
        assertTrue(first >= from.getTimeInMillis() && records.get(records.size() - 1).getEnd().getTimeInMillis() <= to.getTimeInMillis());
        // the cursor starts at the first record, and the play time moves it on
        long cursor = channel().calendar.getTimeInMillis();
        // The cursor is allowed to sit from 1 s before to 5 s after the first record's start,
        // because playback may already have moved it on.
        assertTrue(cursor > first - 1000 && cursor < first + 5000);
        play(1500);
        assertTrue(channel().calendar.getTimeInMillis() > cursor);

        // dragged far before the records, the seek lands on the first one
        TimeBar bar = controller.getTimeBar();
        // Drags the bar by 100000 pixels, far before the records, so the seek is clamped to the
        // earliest time.
        drag(bar, 200, 10, 100000, 0);
        assertEquals(channel().playbackHelper.earliestTime.getTimeInMillis(), window().getTimeMillis());
        // dragged at once far past them: the newest request is kept, five seconds before the end
        // (the bar still stands where the first drag left it)
        drag(bar, 200, 10, -300000, 0);
        long last = channel().playbackHelper.latestTime.getTimeInMillis();
        assertEquals(last - 5000, window().getTimeMillis());
        String finished = screen.get().getString(R.string.kPlaybackFinished);
        // Playback runs out at the end of the records, and the label then ends with the finished
        // text.
        waitFor(() -> window().getContainer().getWindowInfoText().getText().toString().endsWith(finished));
        assertEquals("office-Camera 01 " + finished, window().getContainer().getWindowInfoText().getText().toString());
        // The cursor has reached the last second before the end, and it is only checked against 6
        // s before it.
        assertTrue(channel().calendar.getTimeInMillis() > last - 6000);
    }

    @Test
    public void theToolbarPausesSoundsCapturesRecordsZoomsAndStopsAll() throws InterruptedException {
        // Gives every MediaPlayer source a 100 ms duration and no preparation delay, so that any
        // sound played by the capture and record actions can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Reports external storage as mounted and registers block counts for it, so free-space
        // checks before capturing or recording do not stop them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        openOfficeChannel();
        View decor = screen.get().getWindow().getDecorView();
        View landscapePause = screen.get().controller.getLandscapeToolBar().getPausePlayButton();
        View landscapeSound = screen.get().controller.getLandscapeToolBar().getSoundButton();
        View landscapeEnlarge = screen.get().controller.getLandscapeToolBar().getEnlargeButton();

        toolbarItem(decor, ToolbarAction.PLAY_PAUSE).performClick();
        // State 2 is paused. The test then checks that both toolbars and the window label show it.
        assertEquals(2, window().getPlayback().getPlayState());
        assertTrue(toolbarItem(decor, ToolbarAction.PLAY_PAUSE).isSelected() && landscapePause.isSelected());
        assertTrue(window().getContainer().getWindowInfoText().getText().toString().endsWith(screen.get().getString(R.string.kPausing)));
        play(600);
        long paused = channel().calendar.getTimeInMillis();
        play(1200);
        // While paused, 1200 ms of playback time leaves the cursor where it was.
        assertEquals(paused, channel().calendar.getTimeInMillis());
        toolbarItem(decor, ToolbarAction.PLAY_PAUSE).performClick();
        // A second click resumes, back to state 1, and the pausing suffix leaves the label.
        assertEquals(1, window().getPlayback().getPlayState());
        assertFalse(toolbarItem(decor, ToolbarAction.PLAY_PAUSE).isSelected());
        assertEquals("office-Camera 01", window().getContainer().getWindowInfoText().getText().toString());

        // opened from the list with the sound on
        assertTrue(toolbarItem(decor, ToolbarAction.SOUND).isSelected());
        toolbarItem(decor, ToolbarAction.SOUND).performClick();
        // Turning the sound off disables the playback's audio and clears the selection on both
        // toolbars.
        assertFalse(window().getPlayback().isEnabled());
        assertFalse(toolbarItem(decor, ToolbarAction.SOUND).isSelected() || landscapeSound.isSelected());

        toolbarItem(decor, ToolbarAction.CAPTURE_PIC).performClick();
        View toast = screen.get().findViewById(R.id.playback_capturepic_toast_frame);
        // The capture shows its toast frame after the click returns, so the test polls for it.
        waitFor(() -> toast.getVisibility() == View.VISIBLE);
        String picture = ((TextView) screen.get().findViewById(R.id.capture_pic_toast_txt)).getText().toString();
        // The toast text is the saved picture's path, which lies under the capture root and is not
        // empty.
        assertTrue(picture, picture.startsWith(FileNaming.getRootPath() + "/capture/") && new File(picture).length() > 0);

        toolbarItem(decor, ToolbarAction.RECORD).performClick();
        assertTrue(window().getPlayback().getStats().recording);
        assertTrue(toolbarItem(decor, ToolbarAction.RECORD).isSelected());
        play(1500);
        toolbarItem(decor, ToolbarAction.RECORD).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(window().getPlayback().getStats().recording || toolbarItem(decor, ToolbarAction.RECORD).isSelected());
        File[] days = new File(FileNaming.getRootPath() + "/record").listFiles();
        // Thumbnails are saved as .jpg next to the clip, so they are filtered out to count the
        // clip alone.
        File[] clips = days[0].listFiles((dir, name) -> !name.endsWith(".jpg"));
        // A single clip must exist, and it must be longer than 40 bytes, so it holds more than a
        // header.
        assertTrue(clips.length == 1 && clips[0].length() > 40);

        toolbarItem(decor, ToolbarAction.ENLARGE).performClick();
        // Enlarge zooms the window's scroll view and selects the landscape button as well.
        assertTrue(window().getContainer().getCustomScrollView().isZoomed() && landscapeEnlarge.isSelected());
        toolbarItem(decor, ToolbarAction.ENLARGE).performClick();
        assertFalse(window().getContainer().getCustomScrollView().isZoomed() || landscapeEnlarge.isSelected());

        toolbarItem(decor, ToolbarAction.STOP_ALL).performClick();
        // Stop-all finishes off the click's call stack. Once the window is idle, the time bar is
        // empty and no channel is selected.
        waitFor(() -> window().getState() == PlayState.IDLE);
        assertEquals(0, screen.get().controller.getTimeBar().getFileCount());
        assertNull(SelectedChannelManager.getInstance().getSelectedChannel());
        assertFalse(window().getPlayback().isPlaying());
    }

    @Test
    public void landscapeHidesTheBarsATapTogglesTheControlsAndDraggingUpDeletes() throws InterruptedException {
        openOfficeChannel();
        PlayBackActivity activity = screen.get();
        View landscapeBar = activity.findViewById(R.id.playback_landscape_pop_frame);
        // In landscape the navigation bar, the toolbar and the control bar are hidden, and the
        // landscape pop-up bar shows.
        rotate("+land");
        assertEquals(View.GONE, activity.findViewById(R.id.base_navigationbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_toolbar_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.playback_controlbar).getVisibility());
        assertEquals(View.VISIBLE, landscapeBar.getVisibility());
        // Each tap on the window toggles the landscape bar.
        tapWindow();
        assertEquals(View.GONE, landscapeBar.getVisibility());
        tapWindow();
        assertEquals(View.VISIBLE, landscapeBar.getVisibility());
        activity.findViewById(R.id.playback_landscape_pause_play_button).performClick();
        assertEquals(2, window().getPlayback().getPlayState());
        // Resumes playback before rotating back, so the portrait checks begin with the channel
        // playing.
        activity.findViewById(R.id.playback_landscape_pause_play_button).performClick();
        rotate("+port");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_navigationbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_controlbar).getVisibility());
        assertEquals(View.GONE, landscapeBar.getVisibility());

        View layout = window().getContainer().getWindowLayout();
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2F;
        float y = at[1] + layout.getHeight() / 2F;
        View group = activity.controller.getLiveViewGroup();
        touch(group, MotionEvent.ACTION_DOWN, x, y);
        // A small upward move of 30 pixels already shows the delete area.
        touch(group, MotionEvent.ACTION_MOVE, x, y - 30);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_delete_layout).getVisibility());
        // Letting go after a 400-pixel upward drag deletes the window's channel, which clears the
        // time bar and the selection.
        touch(group, MotionEvent.ACTION_MOVE, x, y - 400);
        touch(group, MotionEvent.ACTION_UP, x, y - 400);
        waitFor(() -> window().getState() == PlayState.IDLE);
        assertEquals(View.GONE, activity.findViewById(R.id.playback_delete_layout).getVisibility());
        assertEquals(0, activity.controller.getTimeBar().getFileCount());
        assertNull(SelectedChannelManager.getInstance().getSelectedChannel());
    }

    @Test
    public void leavingOrTheScreenGoingOffStopsAndComingBackResumesWhereItWas() throws InterruptedException {
        openOfficeChannel();
        play(1000);
        int files = screen.get().controller.getTimeBar().getFileCount();

        // A screen-off broadcast stops playback but keeps the time bar's records for the resume.
        GlobalApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> window().getState() == PlayState.IDLE);
        assertFalse(window().getPlayback().isPlaying());
        // The window keeps the time it stopped at, and the resume checks are measured from it.
        long resumeAt = window().getTimeMillis();
        assertEquals(files, screen.get().controller.getTimeBar().getFileCount());
        GlobalApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> playing(window()));
        play(1000);
        long at = channel().calendar.getTimeInMillis();
        // After 1000 ms of play, the cursor must lie from 1 s before to 3 s after the resume
        // point. The point is moved to the next hour when the stop fell in a recording gap.
        assertTrue(at > playableFrom(resumeAt) - 1000 && at < playableFrom(resumeAt) + 3000);

        // Leaving the screen stops playback the same way the screen-off broadcast did.
        screen.pause().stop();
        waitFor(() -> window().getState() == PlayState.IDLE);
        assertFalse(window().getPlayback().isPlaying());
        long leftAt = window().getTimeMillis();
        // While the activity is stopped, a screen-on broadcast must not start playback again.
        GlobalApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON)); // stays off while away
        play(1000);
        assertEquals(PlayState.IDLE, window().getState());
        // Coming back to the screen resumes from where it was left, with the same number of
        // records on the bar.
        screen.restart().resume();
        waitFor(() -> playing(window()));
        play(1000);
        at = channel().calendar.getTimeInMillis();
        assertTrue(at > playableFrom(leftAt) - 1000 && at < playableFrom(leftAt) + 3000);
        assertEquals(files, screen.get().controller.getTimeBar().getFileCount());
    }

    @Test
    public void aBrokenRecordingStreamStopsPlaybackAndSaysSo() throws Exception {
        // Keeps a reference to the SDK callback list and its size before the screen opens, to
        // check later that the screen removes its own callback.
        List<?> sdkCallbacks = sdkCallbacks();
        int listening = sdkCallbacks.size();
        openOfficeChannel();
        DeviceConnection office = DeviceManager.getInstance().devices.get(0);
        // the device ends the session: the SDK reports the playback exception 0x8010
        HCNetSDK.getInstance().NET_DVR_Logout_V30(office.getLoginId());
        // The exception is handled after logout returns, so the test polls until the window is
        // idle.
        waitFor(() -> window().getState() == PlayState.IDLE);
        assertEquals(screen.get().getString(R.string.kErrorPlaybackException), ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.get().controller.getTimeBar().getFileCount());
        assertNull(SelectedChannelManager.getInstance().getSelectedChannel());
        // the closed screen no longer hears of the SDK's exceptions
        close(screen);
        // The screen is closed already, so the field is cleared to keep @After from closing it a
        // second time.
        screen = null;
        // The size is back to what it was before opening, so closing removed the screen's
        // callback.
        assertEquals(listening, sdkCallbacks.size());
    }
}

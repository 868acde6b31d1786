/*
 * Robolectric tests of the live-view screen against simulated devices on local ports, with a DVR
 * on 8000 and an NVR on 8001. liveView stores a device, selects the given channels, opens the
 * screen and waits until each window of the first page plays or fails. It also keeps the
 * controller, which leaveTheScreen tears down before waiting out the device-check threads. The
 * tests cover quality switching, stopping all windows and the wake lock, per-window PTZ and sound,
 * captures and recordings, the landscape bar, verify codes, the exit dialog, paging gestures, play
 * failures, alarm outputs, zoom, screen off and on, and pointing armed devices at the push server.
 */
package com.elvoro.Intcomex.realplay;

import static com.elvoro.Intcomex.ScreenTestSupport.openLive;
import static com.elvoro.Intcomex.ScreenTestSupport.shown;
import static com.elvoro.Intcomex.ScreenTestSupport.storeDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.toolbarItem;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.LiveViewChannelActivity;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.component.CustomScrollView;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.hikvision.shipin7sdk.utils.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import stubs.cloud.StandInServers;

/** Conscrypt is off for the https stand-in account server, which the exit logs out of. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RealPlayActivityTest {
    /**
     * Set by liveView. Every test here calls liveView, which leaveTheScreen relies on because it
     * uses controller without a null check.
     */
    private ActivityController<RealPlayActivity> controller;

    /**
     * Stopping the screen ends its idle timer, which would otherwise keep a thread of the task pool.
     * The screen's device check runs on after it.
     */
    @After
    public void leaveTheScreen() throws InterruptedException {
        controller.pause().stop().destroy();
        waitFor(() -> !deviceCheckRunning());
    }

    /**
     * The live screen's device check (a DeviceStatusThread per device) waits until the windows have let
     * the device's login go, then logs in once more and drops the selected channels that the device lacks:
     * left running, it would drop those of a later test, whose device has the same id.
     */
    private static boolean deviceCheckRunning() {
        // Checks every live thread in the JVM by its class's simple name, so a check started by an
        // earlier test counts as well.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getClass().getSimpleName().equals("DeviceStatusThread"));
    }

    /** A simulated device stored as the device list stores it, its channels read with the given password. */
    private static DeviceConnection store(int port, String password) throws InterruptedException {
        // a device check left by an earlier test, which may have stopped without waiting for it
        for (int i = 0; i < 350 && deviceCheckRunning(); i++) {
            // At most 350 sleeps of 100 ms, about 35 s. If a check is still running after that,
            // the device is stored anyway.
            Thread.sleep(100);
        }
        return storeDevice(port, password, "dvr");
    }

    /** The given channels of the device selected for live view; the screen opens and its first page plays or fails. */
    private RealPlayActivity liveView(DeviceConnection device, int[]... typeAndNumber) throws Exception {
        ChannelItem[] live = new ChannelItem[typeAndNumber.length];
        for (int i = 0; i < live.length; i++) {
            // Each pair is {type, number}. For example, {1, 4} shows as "Camera 04", while on the
            // NVR {0, 36} shows as "IPCamera 04".
            live[i] = new ChannelItem(0, device.getLastUpdate(), null, typeAndNumber[i][0], typeAndNumber[i][1]);
        }
        controller = openLive(live);
        RealPlayActivity activity = controller.get();
        // A page holds four windows, so only the first page is waited on and later windows stay
        // idle. With no pairs, nothing is waited on.
        for (int i = 0; i < Math.min(4, live.length); i++) {
            PlayWindow window = window(activity, i);
            waitFor(() -> shown(window) || window.getState() == PlayState.PLAY_FAIL);
        }
        return activity;
    }

    private RealPlayActivity liveView(int port, String password, int[]... typeAndNumber) throws Exception {
        return liveView(store(port, password), typeAndNumber);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Running the main looper lets the button's handler, and any dialog it opens, finish
        // before the caller reads the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlayWindow window(RealPlayActivity activity, int index) {
        // Indexes run across pages: 0 to 3 are the first page and 4 onward belong to the next.
        return (PlayWindow) activity.liveViewManager.windowList.get(index);
    }

    private static String label(PlayWindow window) {
        return window.getContainer().getWindowInfoText().getText().toString();
    }

    /** The portrait toolbar's button for an action. */
    private static ToolbarButton item(RealPlayActivity activity, ToolbarAction action) {
        return toolbarItem(activity.getWindow().getDecorView(), action);
    }

    @Test
    public void aPlayAskedOfAPlayingWindowStartsWhenItsStopIsDone() throws Exception {
        // The channel starts on the sub stream, labelled Balanced.
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 4});
        PlayWindow window = window(activity, 0);
        assertEquals("dvr-Camera 04 (Balanced)", label(window));

        // clear is the main stream: the playing sub stream is stopped, then the main one started
        item(activity, ToolbarAction.QUALITY).performClick();
        activity.findViewById(R.id.quality_clear_button).performClick();
        waitFor(() -> label(window).endsWith("(Clear)"));
        assertEquals("dvr-Camera 04 (Clear)", label(window));
        assertEquals(PlayState.PLAYING, window.getState());
        assertTrue(window.getPlayer().isPlaying());
        // The play info stored for the window changes along with the label, not only the stream
        // that plays.
        assertEquals(0, ((CameraChannel) window.getPlayInfo()).qualityLevel);
    }

    @Test
    public void stopAllStopsEveryWindowAndLetsTheScreenSleepUntilResumed() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1}, new int[] {1, 2});
        // The screen holds a wake lock while windows play; the test asserts its release and return
        // below.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // Stop-all toggles. The first press stops both windows, marks the button selected and
        // releases the lock; the second press plays them again and takes the lock back.
        item(activity, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> window(activity, 0).getState() == PlayState.IDLE && window(activity, 1).getState() == PlayState.IDLE);
        assertFalse(window(activity, 0).getPlayer().isPlaying() || window(activity, 1).getPlayer().isPlaying());
        assertTrue(item(activity, ToolbarAction.STOP_ALL).isSelected());
        assertFalse(lock.isHeld());

        item(activity, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> shown(window(activity, 0)) && shown(window(activity, 1)));
        assertTrue(shown(window(activity, 0)) && shown(window(activity, 1)));
        assertFalse(item(activity, ToolbarAction.STOP_ALL).isSelected());
        assertTrue(lock.isHeld());
    }

    @Test
    public void theSelectedWindowDecidesWhetherPtzAndSoundCanBeUsed() throws Exception {
        // an IP channel and the zero channel of the NVR
        RealPlayActivity activity = liveView(8001, "nvr54321", new int[] {0, 33}, new int[] {3, 1});
        assertTrue(item(activity, ToolbarAction.PTZ).isEnabled());
        assertTrue(item(activity, ToolbarAction.SOUND).isEnabled());

        // Window 1 holds the zero channel, {3, 1}. Selecting it disables PTZ and sound on both the
        // portrait and landscape toolbars, while quality stays usable.
        activity.liveViewManager.selectWindow(1);
        assertFalse(item(activity, ToolbarAction.PTZ).isEnabled());
        assertFalse(item(activity, ToolbarAction.SOUND).isEnabled());
        assertFalse(activity.liveViewManager.landscapeToolbar.getPtzButton().isEnabled());
        assertTrue(item(activity, ToolbarAction.QUALITY).isEnabled());

        activity.liveViewManager.selectWindow(0);
        assertTrue(item(activity, ToolbarAction.PTZ).isEnabled());
        assertTrue(item(activity, ToolbarAction.SOUND).isEnabled());
    }

    @Test
    public void everyCaptureShowsThePathOfItsPicture() throws Exception {
        // Any media the screen prepares reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage appears mounted, with statistics registered for its directory, so the
        // capture finds room to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1});
        View toast = activity.findViewById(R.id.realplay_capturepic_toast_frame);
        TextView path = (TextView) activity.findViewById(R.id.capture_pic_toast_txt);

        String first = null;
        for (int shot = 0; shot < 2; shot++) {
            item(activity, ToolbarAction.CAPTURE_PIC).performClick();
            waitFor(() -> toast.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, toast.getVisibility());
            // The path ends in a capture folder, a subfolder, and a file named from the device
            // name, the channel number and 17 digits.
            assertTrue(path.getText().toString().matches(".*/Intcomex/capture/.*/dvr_1_\\d{17}\\.jpg"));
            assertTrue(new File(path.getText().toString()).length() > 0);
            // Each capture gets a path different from the one before; on the first pass the
            // comparison is against null.
            assertNotEquals(first, path.getText().toString());
            first = path.getText().toString();
            // the toast goes after about 3 s
            waitFor(() -> toast.getVisibility() != View.VISIBLE);
            assertEquals(View.GONE, toast.getVisibility());
        }
    }

    @Test
    public void inLandscapeTheFloatingBarGoesAfterEightIdleSeconds() throws Exception {
        // The landscape qualifier is set before the screen opens; no channels are selected for
        // this test.
        RuntimeEnvironment.setQualifiers("+land");
        RealPlayActivity activity = liveView(8000, "12345");
        View bar = activity.findViewById(R.id.landscape_liveview_pop_frame);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.liveview_controlbar).getVisibility());

        long since = System.currentTimeMillis();
        waitFor(() -> bar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, bar.getVisibility());
        // The check only bounds the hide from below, at more than 4 s after the first assertion.
        assertTrue(System.currentTimeMillis() - since > 4000);
    }

    @Test
    public void aWrongVerifyCodeIsSaidAndAskedAgainAndTheRightOneReplaysTheWindow() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1});
        PlayWindow window = window(activity, 0);
        CloudDevice device = new CloudDevice();
        device.setName("cloud camera");
        // The test expects the dialog to accept exactly the code whose MD5, taken twice, equals
        // model.
        device.model = MD5Util.getMD5String(MD5Util.getMD5String("ABCDEF"));
        VerifyDialogFactory.createVerifyDialog(activity, new PlayWindowCallback(activity.liveViewManager), device, window).show();

        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) verify.findViewById(R.id.sp7_device_verifycode_et)).setText("ABCDEX");
        // A wrong code gets an error dialog, and confirming that error opens a new verify dialog
        // rather than reusing the old one.
        click(verify, DialogInterface.BUTTON_POSITIVE);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kVerifyCodeError), shadowOf(error).getMessage().toString());
        click(error, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(verify, again);
        // A rejected code leaves version empty.
        assertEquals("", device.version);

        // The current play item and label are kept so the test can show that the right code
        // replaces the item while keeping the label.
        Object played = window.getPlayItems().get(0);
        String text = label(window);
        ((EditText) again.findViewById(R.id.sp7_device_verifycode_et)).setText(" ABCDEF ");
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ABCDEF", device.version);
        waitFor(() -> window.getPlayItems().size() == 1 && window.getPlayItems().get(0) != played && shown(window));
        assertNotEquals(played, window.getPlayItems().get(0));
        assertEquals(text, label(window));
    }

    @Test
    public void backAsksAndAConfirmedExitStopsEverythingAndForgetsTheLogin() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1});
        // The live screen sets the application's landscape lock while it is open.
        assertTrue(GlobalApplication.getInstance().isLandscapeLock());

        // Back asks before leaving. Confirming clears the landscape lock and sets the cloud
        // manager's cancelled flag, which the test resets because the manager is a singleton that
        // later tests share.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kLogoutApp) + "?", shadowOf(ask).getMessage().toString());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertFalse(GlobalApplication.getInstance().isLandscapeLock());
        assertTrue(CloudServerManager.getInstance().cancelled);
        CloudServerManager.getInstance().cancelled = false;

        // Finishing happens after the confirmation, so the test waits for it and then checks the
        // player has stopped.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(window(activity, 0).getPlayer().isPlaying());
    }

    /** A finger on the screen: down at the first point, moving through the others, up at the last. */
    private static void touch(RealPlayActivity activity, float[]... points) {
        // Events are dispatched at once but timed 10 ms apart. Three points give a down at 0,
        // moves at 10 and 20, and an up at 30; a single point gives a tap at one spot.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * points.length, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    /** The middle of a window's picture, in window coordinates. */
    private static float[] middle(PlayWindow window) {
        View picture = window.getContainer().getWindowLayout();
        int[] at = new int[2];
        // The window coordinates match what activity.dispatchTouchEvent expects.
        picture.getLocationInWindow(at);
        return new float[] {at[0] + picture.getWidth() / 2f, at[1] + picture.getHeight() / 2f};
    }

    private static void doubleTap(RealPlayActivity activity, PlayWindow window) {
        float[] at = middle(window);
        touch(activity, at);
        // Advances the main looper 100 ms between the taps, then 400 ms so work delayed by the
        // gesture runs before any assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        touch(activity, at);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private static boolean playing(RealPlayActivity activity, int from, int to) {
        // from is inclusive and to exclusive; when they are equal, the result is true.
        for (int i = from; i < to; i++) {
            if (!shown(window(activity, i))) {
                return false;
            }
        }
        return true;
    }

    /** A tap in the middle of a view. */
    private static void tap(RealPlayActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(activity, new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f});
    }

    /** Two fingers down at the first points, up at the second ones. */
    private static void pinch(RealPlayActivity activity, float[] down1, float[] down2, float[] up1, float[] up2) {
        long now = SystemClock.uptimeMillis();
        // Puts pointer index 1 into the action's pointer bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_DOWN, down1));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_DOWN | second, down1, down2));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_MOVE, up1, up2));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_POINTER_UP | second, up1, up2));
        activity.dispatchTouchEvent(fingers(now, MotionEvent.ACTION_UP, up1));
    }

    private static MotionEvent fingers(long time, int action, float[]... at) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[at.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
        for (int i = 0; i < at.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        // Builds an event with one pointer per point, ids 0 to n-1 in order, and zero or unit
        // values for meta state, buttons, precision, device, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, at.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static boolean idle(RealPlayActivity activity, int windows) {
        // Checks windows 0 to windows-1; any window not idle makes the result false.
        for (int i = 0; i < windows; i++) {
            if (window(activity, i).getState() != PlayState.IDLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void windowsComeInPagesOfFourThatSwipeDoubleTapAndDragToTheDeleteIcon() throws Exception {
        RealPlayActivity activity = liveView(8001, "nvr54321",
                new int[] {0, 33}, new int[] {0, 34}, new int[] {0, 35}, new int[] {0, 36}, new int[] {0, 37});
        LiveViewManager manager = activity.liveViewManager;
        activity.findViewById(R.id.guide_goto_channel_frame).performClick();
        assertEquals("dvr-IPCamera 04 (Balanced)", label(window(activity, 3)));
        // Five channels at four per page make two pages: the fifth window sits alone on page two,
        // idle.
        assertEquals(2, manager.pageIndicator.getTotalPage());
        assertEquals(PlayState.IDLE, window(activity, 4).getState());

        // a swipe to the left plays the second page and stops the first
        float[] from = middle(window(activity, 1));
        // A 120 px swipe to the left turns to page two. The test then waits both for the new
        // window to show and for the first four to go idle.
        touch(activity, from, new float[] {from[0] - 30, from[1]}, new float[] {from[0] - 120, from[1]});
        waitFor(() -> shown(window(activity, 4)) && idle(activity, 4));
        assertEquals("dvr-IPCamera 05 (Balanced)", label(window(activity, 4)));
        assertTrue(idle(activity, 4));
        assertEquals(1, manager.pageIndicator.getSelectIndex());

        // a double tap shows the one window, another brings the page of four back
        doubleTap(activity, window(activity, 4));
        assertFalse(manager.liveViewGroup.isManyMode());
        // With one window per page, the five windows make five pages.
        assertEquals(5, manager.pageIndicator.getTotalPage());
        doubleTap(activity, window(activity, 4));
        assertTrue(manager.liveViewGroup.isManyMode());
        assertEquals(2, manager.pageIndicator.getTotalPage());
        assertTrue(shown(window(activity, 4)));

        from = middle(window(activity, 4));
        // A swipe to the right returns to page one, whose four windows play again.
        touch(activity, from, new float[] {from[0] + 30, from[1]}, new float[] {from[0] + 120, from[1]});
        waitFor(() -> playing(activity, 0, 4));
        assertTrue(playing(activity, 0, 4));

        // the first window dragged up onto the delete icon: its channel goes and the fifth moves up
        from = middle(window(activity, 0));
        // A 400 px upward drag reaches the delete icon, which hides again once the finger lifts.
        // The first channel, 33, is removed, 34 becomes first, and the four that remain fit on one
        // page.
        touch(activity, from, new float[] {from[0], from[1] - 30}, new float[] {from[0], from[1] - 400});
        assertEquals(View.GONE, activity.findViewById(R.id.liveview_delete_layout).getVisibility());
        assertEquals(4, SelectedChannelManager.getInstance().copyChannels().size());
        assertEquals(34, SelectedChannelManager.getInstance().copyChannels().get(0).channelIndex);
        waitFor(() -> playing(activity, 0, 4));
        assertEquals("dvr-IPCamera 02 (Balanced)", label(window(activity, 0)));
        assertEquals("dvr-IPCamera 05 (Balanced)", label(window(activity, 3)));
        assertEquals(1, manager.pageIndicator.getTotalPage());
    }

    @Test
    public void aWindowThatCannotPlayShowsWhyAndItsRefreshIconTriesAgain() throws Exception {
        // the device's password was changed after its channels were read
        DeviceConnection dvr = store(8000, "12345");
        // The new password is written to the stored device only, so the channels read earlier stay
        // listed while the login fails.
        dvr.setPassword("54321");
        GlobalApplication.getInstance().getDataAccess().deviceDao.updateDevice(dvr);
        RealPlayActivity activity = liveView(dvr, new int[] {1, 1});
        PlayWindow window = window(activity, 0);
        View refresh = window.getContainer().getRefreshImageView();
        assertEquals(PlayState.PLAY_FAIL, window.getState());
        // The failed window's label puts the error text for code 1 in brackets after the channel
        // name.
        assertEquals("dvr-Camera 01 [" + ErrorMessages.getInstance().getErrorMessage(1) + "]", label(window));
        assertEquals(View.VISIBLE, refresh.getVisibility());

        // the password put right in the device list: the icon plays the window
        DeviceManager.getInstance().findDeviceById(dvr.getLastUpdate()).setPassword("12345");
        // The refresh icon retries with the device as DeviceManager now holds it, so the corrected
        // password is used and the icon hides once the window plays.
        refresh.performClick();
        waitFor(() -> shown(window));
        assertTrue(shown(window));
        assertTrue(label(window).startsWith("dvr-Camera 01 ("));
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void theToolbarTurnsSoundAlarmOutputsAndDigitalZoomOnAndOff() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 2}, new int[] {1, 3});
        // the first-run guide's menu button opens the side menu and the guide goes
        activity.findViewById(R.id.guide_button_mainmenu).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.guide_goto_channel_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_bar).getVisibility());
        activity.findViewById(R.id.menu_bar).performClick();
        PlayWindow window = window(activity, 0);

        // the sound comes with the picture
        ToolbarButton sound = item(activity, ToolbarAction.SOUND);
        // Sound starts on with the picture; turning it off also disables the window's player, and
        // turning it on enables it again.
        assertTrue(sound.isSelected());
        sound.performClick();
        assertFalse(sound.isSelected() || window.getPlayer().isEnabled());
        sound.performClick();
        assertTrue(sound.isSelected() && window.getPlayer().isEnabled());

        // the device's two alarm outputs; a tap turns the first on at the device, which says so when asked again
        ToolbarButton alarm = item(activity, ToolbarAction.ALARM);
        alarm.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_frame).getVisibility());
        ViewGroup outputs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.alarm_scrollbar)).getChildAt(0);
        // Running the main looper lets the reply about the outputs' states reach the strip. Row
        // 2's marker is visible and row 3's is invisible, so only rows for outputs the device has
        // are shown.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((ViewGroup) outputs.getChildAt(2)).getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, ((ViewGroup) outputs.getChildAt(3)).getChildAt(0).getVisibility());
        assertFalse(((ViewGroup) outputs.getChildAt(1)).getChildAt(0).isSelected());
        // A tap on row 1 turns the first output on at the device. Closing and reopening the strip
        // asks the device again, and the row comes back selected, which shows the device kept the
        // state.
        tap(activity, outputs.getChildAt(1));
        alarm.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.alarm_frame).getVisibility());
        alarm.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) outputs.getChildAt(1)).getChildAt(0).isSelected());
        tap(activity, outputs.getChildAt(1));
        assertFalse(((ViewGroup) outputs.getChildAt(1)).getChildAt(0).isSelected());

        // digital zoom: the one window, its picture larger than the window; the alarm strip closes
        ToolbarButton zoom = item(activity, ToolbarAction.ENLARGE);
        // Zoom switches to the single-window view, closes the alarm strip, and makes the surface
        // wider than its scroll view. Turning it off brings both widths back to equal.
        zoom.performClick();
        ShadowLooper.idleMainLooper();
        CustomScrollView picture = window.getContainer().getCustomScrollView();
        assertTrue(zoom.isSelected() && picture.isZoomed());
        assertFalse(activity.liveViewManager.liveViewGroup.isManyMode());
        assertEquals(View.GONE, activity.findViewById(R.id.alarm_frame).getVisibility());
        assertTrue(window.getContainer().getSurfaceView().getWidth() > picture.getWidth());
        zoom.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(zoom.isSelected() || picture.isZoomed());
        assertTrue(activity.liveViewManager.liveViewGroup.isManyMode());
        assertEquals(picture.getWidth(), window.getContainer().getSurfaceView().getWidth());
    }

    @Test
    public void theToolbarRecordsAndItsPtzPanelTurnsAndZoomsTheCameraByTouch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Space is registered so the recording may start; the later call shrinks it so a new
        // recording is refused.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 2}, new int[] {1, 3});
        activity.findViewById(R.id.guide_goto_channel_frame).performClick();
        PlayWindow window = window(activity, 0);

        ToolbarButton record = item(activity, ToolbarAction.RECORD);
        View frame = window.getContainer().findViewById(R.id.liveview_record_frame);
        record.performClick();
        assertTrue(record.isSelected());
        assertEquals(View.VISIBLE, frame.getVisibility());
        // One second of recording gives the clip content. Only one clip exists, so the first day
        // folder's first file is it, named with device name and channel 2.
        Thread.sleep(1000);
        record.performClick();
        assertFalse(record.isSelected());
        assertEquals(View.INVISIBLE, frame.getVisibility());
        File[] days = new File(Environment.getExternalStorageDirectory(), "Intcomex/record").listFiles();
        File clip = days[0].listFiles()[0];
        assertTrue(clip.getName().matches("dvr_2_\\d{17}\\.mp4"));
        assertTrue(clip.length() > 40);
        // below 128 MB free a record is refused
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        record.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.kExternalStoragyInsufficientSpace), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, frame.getVisibility());

        // the PTZ panel shows the one window; a drag to the right turns the camera while the finger is down
        ToolbarButton ptz = item(activity, ToolbarAction.PTZ);
        ptz.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ptz_frame).getVisibility());
        assertFalse(activity.liveViewManager.liveViewGroup.isManyMode());
        ShadowLooper.idleMainLooper();
        View right = window.getContainer().findViewById(R.id.arrow_right);
        float[] at = middle(window);
        long now = SystemClock.uptimeMillis();
        // The finger moves 60 px right and stays down for 300 ms. The right arrow shows while it
        // is down and hides on lift.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, at[0] + 60, at[1], 0));
        assertEquals(View.VISIBLE, right.getVisibility());
        Thread.sleep(300);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, at[0] + 60, at[1], 0));
        assertEquals(View.INVISIBLE, right.getVisibility());
        // fingers spread apart zoom in for a second
        View zoomIn = window.getContainer().findViewById(R.id.arrow_add_frame);
        // The fingers move from 20 px apart to 120 px apart. Advancing the looper one second then
        // hides the zoom-in mark.
        pinch(activity, new float[] {at[0] - 10, at[1]}, new float[] {at[0] + 10, at[1]},
                new float[] {at[0] - 60, at[1]}, new float[] {at[0] + 60, at[1]});
        assertEquals(View.VISIBLE, zoomIn.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, zoomIn.getVisibility());
        // the device took every command: no error toast came after the storage one
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // Exactly one toast, the storage refusal, shows that no PTZ command produced an error
        // toast.
        assertEquals(1, ShadowToast.shownToastCount());
        ptz.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ptz_frame).getVisibility());
        assertTrue(activity.liveViewManager.liveViewGroup.isManyMode());
    }

    @Test
    public void theGuideOpensTheChannelListWhoseStartLiveRestartsStoppedWindowsAsDoScreenOnAndReturn() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1}, new int[] {1, 2});
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        View guide = activity.findViewById(R.id.guide_goto_channel_frame);
        assertEquals(View.VISIBLE, guide.getVisibility());

        // stopped by hand, then the guide's way to the channel list; it is not shown again
        item(activity, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> idle(activity, 2));
        activity.findViewById(R.id.guide_button_gotochannel).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Going to the list through the guide clears the live flag in the local settings.
        assertFalse(LocalConfig.getInstance().isRealPlay());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveViewChannelActivity.class.getName(), next.getComponent().getClassName());
        // The live screen is paused and stopped as a real start of the list would do; the list's
        // intent then goes back to the same instance.
        controller.pause().stop();
        Activity channels = Robolectric.buildActivity(LiveViewChannelActivity.class, next).setup().get();
        // Start Live plays the windows stopped by hand and clears the stop-all state.
        channels.findViewById(R.id.base_underbar_center_button).performClick();
        controller.newIntent(shadowOf(channels).getNextStartedActivity()).restart().resume();
        waitFor(() -> playing(activity, 0, 2));
        assertTrue(playing(activity, 0, 2));
        assertFalse(item(activity, ToolbarAction.STOP_ALL).isSelected());

        // screen off stops the windows and lets the phone sleep, screen on plays them again
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> idle(activity, 2));
        assertTrue(idle(activity, 2));
        assertFalse(lock.isHeld());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> playing(activity, 0, 2));
        assertTrue(playing(activity, 0, 2));
        assertTrue(lock.isHeld());

        // leaving the screen stops the windows, coming back plays them
        controller.pause().stop();
        waitFor(() -> idle(activity, 2));
        assertTrue(idle(activity, 2));
        controller.restart().resume();
        waitFor(() -> playing(activity, 0, 2));
        assertTrue(playing(activity, 0, 2));
    }

    /** Where the device sends its alarms (its HTTP interface says). */
    private static String alarmHost() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:18080/PSIA/Custom/Event/notification/httpHost/1").openConnection();
            // Uses HTTP Basic authorization with the same admin password the device was stored
            // with.
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString("admin:12345".getBytes()));
            return new String(connection.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            // An I/O error gives an empty string, so a waitFor polling this keeps trying instead
            // of throwing.
            return "";
        }
    }

    @Test
    public void atStartArmedDevicesAreSentToThePushServerAndPointedAtIt() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed is captured because the test checks a line the push step prints. The
        // finally block restores the real output and passes the captured text on to it.
        System.setOut(new PrintStream(printed, true));
        StandInServers.start();
        DeviceConnection dvr = store(8000, "12345");
        // Called with the same arguments before the run and in finally, so the device's alarm host
        // starts and ends in the same state.
        CloudServerManager.setAlarmHost(dvr, false);
        dvr.setAlarmState(1);
        // The armed state is saved to the device table so the screen finds an armed device when it
        // starts.
        GlobalApplication.getInstance().getDataAccess().deviceDao.updateDevice(dvr);
        try {
            liveView(dvr);
            // Polls the device until its notification host names the push server and port, which
            // happens only after the screen has sent it.
            waitFor(() -> alarmHost().contains("<hostName>alarm.vendor-cloud.example</hostName><portNo>7200</portNo>"));
            assertTrue(alarmHost().contains("<hostName>alarm.vendor-cloud.example</hostName><portNo>7200</portNo>"));
            assertTrue(printed.toString().contains(
                    "alarms of [SIMDVR04A0001] go to phone " + LocalConfig.getInstance().getHardwareCode()));
        } finally {
            CloudServerManager.setAlarmHost(dvr, false);
            System.setOut(stdout);
            stdout.print(printed);
        }
    }
}

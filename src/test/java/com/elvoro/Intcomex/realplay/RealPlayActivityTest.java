package com.elvoro.Intcomex.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.hikvision.shipin7sdk.utils.MD5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class RealPlayActivityTest {
    private ActivityController<RealPlayActivity> controller;

    /** Stopping the screen ends its idle timer, which would otherwise keep a thread of the task pool. */
    @After
    public void leaveTheScreen() {
        controller.pause().stop().destroy();
    }

    /** A simulated device stored as the device list stores it; the given channels are selected for live view. */
    private RealPlayActivity liveView(int port, String password, int[]... typeAndNumber) throws Exception {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(1);
        device.setIpAddress("127.0.0.1");
        device.setPort(port);
        device.setInfo("admin");
        device.setPassword(password);
        device.setName("dvr");
        device.login(true);
        device.releaseLogin();
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        device.setDeviceId(db.deviceDao.insertDevice(device));
        db.saveDevice(device);
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        for (int[] channel : typeAndNumber) {
            live.add(new ChannelItem(0, device.getLastUpdate(), null, channel[0], channel[1]));
        }
        SelectedChannelManager.getInstance().setChannels(live);
        controller = Robolectric.buildActivity(RealPlayActivity.class).setup();
        RealPlayActivity activity = controller.get();
        for (int i = 0; i < live.size(); i++) {
            PlayWindow window = window(activity, i);
            waitFor(() -> shown(window));
        }
        return activity;
    }

    /** Playing, and the result is on the screen. */
    private static boolean shown(PlayWindow window) {
        return window.getPlayer().isPlaying() && window.getContainer().getProgressBar().getVisibility() != View.VISIBLE;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PlayWindow window(RealPlayActivity activity, int index) {
        return (PlayWindow) activity.liveViewManager.windowList.get(index);
    }

    private static String label(PlayWindow window) {
        return window.getContainer().getWindowInfoText().getText().toString();
    }

    /** The portrait toolbar's button for an action. */
    private static ToolbarButton item(View view, ToolbarAction action) {
        if (view instanceof ToolbarButton && ((ToolbarButton) view).getItemData().action == action) {
            return (ToolbarButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ToolbarButton found = item(((ViewGroup) view).getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ToolbarButton item(RealPlayActivity activity, ToolbarAction action) {
        return item(activity.getWindow().getDecorView(), action);
    }

    @Test
    public void aPlayAskedOfAPlayingWindowStartsWhenItsStopIsDone() throws Exception {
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
        assertEquals(0, ((CameraChannel) window.getPlayInfo()).qualityLevel);
    }

    @Test
    public void stopAllStopsEveryWindowAndLetsTheScreenSleepUntilResumed() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1}, new int[] {1, 2});
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1});
        View toast = activity.findViewById(R.id.realplay_capturepic_toast_frame);
        TextView path = (TextView) activity.findViewById(R.id.capture_pic_toast_txt);

        String first = null;
        for (int shot = 0; shot < 2; shot++) {
            item(activity, ToolbarAction.CAPTURE_PIC).performClick();
            waitFor(() -> toast.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, toast.getVisibility());
            assertTrue(path.getText().toString().matches(".*/Intcomex/capture/.*/dvr_1_\\d{17}\\.jpg"));
            assertTrue(new File(path.getText().toString()).length() > 0);
            assertNotEquals(first, path.getText().toString());
            first = path.getText().toString();
            // the toast goes after about 3 s
            waitFor(() -> toast.getVisibility() != View.VISIBLE);
            assertEquals(View.GONE, toast.getVisibility());
        }
    }

    @Test
    public void inLandscapeTheFloatingBarGoesAfterEightIdleSeconds() throws Exception {
        RuntimeEnvironment.setQualifiers("+land");
        RealPlayActivity activity = liveView(8000, "12345");
        View bar = activity.findViewById(R.id.landscape_liveview_pop_frame);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.liveview_controlbar).getVisibility());

        long since = System.currentTimeMillis();
        waitFor(() -> bar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(System.currentTimeMillis() - since > 4000);
    }

    @Test
    public void aWrongVerifyCodeIsSaidAndAskedAgainAndTheRightOneReplaysTheWindow() throws Exception {
        RealPlayActivity activity = liveView(8000, "12345", new int[] {1, 1});
        PlayWindow window = window(activity, 0);
        CloudDevice device = new CloudDevice();
        device.setName("cloud camera");
        device.model = MD5Util.getMD5String(MD5Util.getMD5String("ABCDEF"));
        VerifyDialogFactory.createVerifyDialog(activity, new PlayWindowCallback(activity.liveViewManager), device, window).show();

        AlertDialog verify = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) verify.findViewById(R.id.sp7_device_verifycode_et)).setText("ABCDEX");
        click(verify, DialogInterface.BUTTON_POSITIVE);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kVerifyCodeError), shadowOf(error).getMessage().toString());
        click(error, DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(verify, again);
        assertEquals("", device.version);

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
        assertTrue(GlobalApplication.getInstance().isLandscapeLock());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kLogoutApp) + "?", shadowOf(ask).getMessage().toString());
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertFalse(GlobalApplication.getInstance().isLandscapeLock());
        assertTrue(CloudServerManager.getInstance().cancelled);
        CloudServerManager.getInstance().cancelled = false;

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(window(activity, 0).getPlayer().isPlaying());
    }
}

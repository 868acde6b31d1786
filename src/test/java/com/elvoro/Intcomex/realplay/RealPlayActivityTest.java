package com.elvoro.Intcomex.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class RealPlayActivityTest {

    /** A simulated device stored as the device list stores it, with the given channels selected for live view. */
    private static DeviceConnection select(int port, String password, int[][] typeAndNumber) {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(1);
        device.setIpAddress("127.0.0.1");
        device.setPort(port);
        device.setInfo("admin");
        device.setPassword(password);
        device.setName("dev" + port);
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
        return device;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PlayWindow window(RealPlayActivity activity, int index) {
        return (PlayWindow) activity.liveViewManager.windowList.get(index);
    }

    private static ToolbarButton item(View view, ToolbarAction action) {
        if (view instanceof ToolbarButton && ((ToolbarButton) view).getItemData().action == action) {
            return (ToolbarButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ToolbarButton found = item(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(RealPlayActivity activity) {
        for (int i = 0; i < 4; i++) {
            PlayWindow w = window(activity, i);
            System.out.println(i + " " + w.getState() + " [" + w.getContainer().getWindowInfoText().getText() + "] playing " + w.getPlayer().isPlaying());
        }
    }

    @Test
    public void explore() throws Exception {
        select(8001, "nvr54321", new int[][] {{0, 33}, {3, 1}});
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        RealPlayActivity activity = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        waitFor(() -> window(activity, 0).getPlayer().isPlaying() && window(activity, 1).getPlayer().isPlaying());
        print(activity);
        View decor = activity.getWindow().getDecorView();
        System.out.println("ptz " + item(decor, ToolbarAction.PTZ).isEnabled() + " sound " + item(decor, ToolbarAction.SOUND).isEnabled()+ " soundsel " + item(decor, ToolbarAction.SOUND).isSelected());
        activity.liveViewManager.selectWindow(1);
        System.out.println("ptz " + item(decor, ToolbarAction.PTZ).isEnabled() + " sound " + item(decor, ToolbarAction.SOUND).isEnabled()+ " soundsel " + item(decor, ToolbarAction.SOUND).isSelected());
        activity.liveViewManager.selectWindow(0);
        System.out.println("ptz " + item(decor, ToolbarAction.PTZ).isEnabled() + " sound " + item(decor, ToolbarAction.SOUND).isEnabled()+ " soundsel " + item(decor, ToolbarAction.SOUND).isSelected());
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        System.out.println("wakelock " + (lock == null ? null : lock.isHeld()));
        // capture
        item(decor, ToolbarAction.CAPTURE_PIC).performClick();
        View toast = activity.findViewById(R.id.realplay_capturepic_toast_frame);
        waitFor(() -> toast.getVisibility() == View.VISIBLE);
        String path = ((android.widget.TextView) activity.findViewById(R.id.capture_pic_toast_txt)).getText().toString();
        System.out.println("state " + android.os.Environment.getExternalStorageState() + " bytes " + com.elvoro.Intcomex.util.MiscUtils.getAvailableStorageBytes() + " latest toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " busy " + activity.liveViewManager.shutterBusy);
        System.out.println("toast " + toast.getVisibility() + " " + path + " " + new java.io.File(path).length());
        waitFor(() -> toast.getVisibility() != View.VISIBLE);
        System.out.println("toast after " + toast.getVisibility());
        item(decor, ToolbarAction.CAPTURE_PIC).performClick();
        waitFor(() -> toast.getVisibility() == View.VISIBLE);
        System.out.println("toast again " + toast.getVisibility() + " " + ((android.widget.TextView) activity.findViewById(R.id.capture_pic_toast_txt)).getText());
        // stop all
        item(decor, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> window(activity, 0).getState() == PlayState.IDLE && window(activity, 1).getState() == PlayState.IDLE);
        print(activity);
        System.out.println("stop sel " + item(decor, ToolbarAction.STOP_ALL).isSelected() + " wakelock " + (lock == null ? null : lock.isHeld()));
        item(decor, ToolbarAction.STOP_ALL).performClick();
        waitFor(() -> window(activity, 0).getPlayer().isPlaying() && window(activity, 1).getPlayer().isPlaying());
        print(activity);
        System.out.println("stop sel " + item(decor, ToolbarAction.STOP_ALL).isSelected());
    }
}

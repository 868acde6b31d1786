package com.elvoro.Intcomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sdkerror.SdkExceptionManager;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests of several packages share: simulated devices of the device stand-in, the
 * live screen opened on chosen channels, the launcher and the side menu, the toolbar's buttons, the
 * SDK's exception listeners and waiting for the app's background work.
 */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** Lets the main looper run until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity opens, waiting for it. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen that the intent names, started with it. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return ScreenTestSupport.<T>start(intent).get();
    }

    /** The screen that an entry of the screen's side menu opens, started. */
    public static <T extends Activity> ActivityController<T> openFromMenu(BaseActivity screen, int entry)
            throws ClassNotFoundException {
        screen.getLeftButton().performClick();
        screen.findViewById(entry).performClick();
        return start(shadowOf(screen).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        return (ActivityController<T>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    /** The installed version recorded as the one last run: the launcher then skips the new-feature guide. */
    public static void installedVersionSeen() {
        LocalConfig.getInstance().setCurrentVersionCode(UpdateChecker.getVersionCode(RuntimeEnvironment.getApplication()));
        GlobalApplication.getInstance().versionCode = LocalConfig.getInstance().getCurrentVersionCode();
    }

    /** Playing, and the result is on the screen. */
    public static boolean shown(PlayWindow window) {
        return window.getPlayer().isPlaying() && window.getContainer().getProgressBar().getVisibility() != View.VISIBLE;
    }

    /** The toolbar button for an action, found in the view or below it. */
    public static ToolbarButton toolbarItem(View view, ToolbarAction action) {
        if (view instanceof ToolbarButton && ((ToolbarButton) view).getItemData().action == action) {
            return (ToolbarButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ToolbarButton found = toolbarItem(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A device of the device stand-in at this host, to be logged in as admin; not stored. */
    public static DeviceConnection device(int port, String password, String name) {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(1);
        device.setIpAddress("127.0.0.1");
        device.setPort(port);
        device.setInfo("admin");
        device.setPassword(password);
        device.setName(name);
        return device;
    }

    /**
     * A device of the device stand-in, stored, then logged in and saved as the device form saves a
     * stored device. Its id is set before the login: the channel names that the login loads on its
     * own thread are then written under that id.
     */
    public static DeviceConnection storeDevice(int port, String password, String name) {
        DeviceConnection device = device(port, password, name);
        device.setDeviceId(GlobalApplication.getInstance().getDataAccess().deviceDao.insertDevice(device));
        device.login(true);
        device.releaseLogin();
        DeviceManager.isStored(device);
        DeviceManager.persistDevice(device);
        return device;
    }

    /** A stored device (see storeDevice) that is also in the device manager's list, as the device list adds it. */
    public static DeviceConnection addDevice(int port, String password, String name) {
        DeviceConnection device = storeDevice(port, password, name);
        DeviceManager.getInstance().devices.add(device);
        return device;
    }

    /** The channels selected for live view and the live screen opened on them. */
    public static ActivityController<RealPlayActivity> openLive(ChannelItem... channels) {
        SelectedChannelManager.getInstance().setChannels(new ArrayList<ChannelItem>(Arrays.asList(channels)));
        return Robolectric.buildActivity(RealPlayActivity.class).setup();
    }

    /** The listeners that the SDK's exceptions are handed to; a screen adds its own while it exists. */
    public static List<?> sdkCallbacks() throws ReflectiveOperationException {
        Field field = SdkExceptionManager.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        return (List<?>) field.get(SdkExceptionManager.getInstance());
    }
}

package com.elvoro.Intcomex.cloudmessage;

import static com.elvoro.Intcomex.ScreenTestSupport.device;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.cloud.StandInServers;

/** The push settings screen against the device stand-in and the stand-in push servers. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private final CloudServerManager manager = CloudServerManager.getInstance();

    /** The servers print what they are told; the phone has its push token, as the launcher gets it. */
    @Before
    public void setUp() {
        stdout = System.out;
        // Autoflush makes each line land in the buffer at once, so assertions made mid-test see
        // it.
        System.setOut(new PrintStream(printed, true));
        StandInServers.start();
        // Registering here gives the phone a push token before any screen needs one.
        GCMRegistrar.register(RuntimeEnvironment.getApplication(), "YOUR_GCM_SENDER_ID");
        // The manager is a singleton that outlives a test; these fields are reset so an earlier
        // registration or stored server address does not carry over.
        manager.cancelled = false;
        manager.registered = false;
        manager.pushServerIp = null;
        manager.pushServerPort = null;
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        // The captured output is echoed to the real stdout after the test, so it still shows in
        // the run log.
        stdout.print(printed);
        manager.registered = false;
        manager.pushServerIp = null;
        manager.pushServerPort = null;
    }

    private static void store(String name, int port, String password) {
        DeviceConnection device = device(port, password, name);
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        // The id from the insert is set on the device before `saveDevice`, so the save writes to
        // that row.
        device.setDeviceId(db.deviceDao.insertDevice(device));
        db.saveDevice(device);
    }

    private static int storedAlarmState(String name) {
        ArrayList<DeviceConnection> devices = new ArrayList<DeviceConnection>();
        GlobalApplication.getInstance().getDataAccess().loadDevicesWithChannels(devices);
        for (DeviceConnection device : devices) {
            if (name.equals(device.getName())) {
                return device.getAlarmState();
            }
        }
        // -1 means no stored device had that name; real states asserted here are 0 or 1.
        return -1;
    }

    /** What the device keeps as its alarm host (its HTTP interface). */
    private static String alarmHost() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18080/PSIA/Custom/Event/notification/httpHost/1").openConnection();
        connection.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString("admin:12345".getBytes()));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    private static CloudSettingActivity settingsScreen() {
        CloudMessageActivity messages = Robolectric.buildActivity(CloudMessageActivity.class).setup().get();
        // The settings screen is reached the way a user reaches it, through the messages screen's
        // row, so it gets the intent that screen builds.
        messages.findViewById(R.id.cloudmessage_main_goto_setactivity).performClick();
        return Robolectric.buildActivity(CloudSettingActivity.class, shadowOf(messages).getNextStartedActivity())
                .setup().get();
    }

    /** Taps the switch of the device's row and waits for its task; the switch. */
    private static Button toggle(CloudSettingActivity screen, String name) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.cloudmessage_set_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.cloudmessage_set_devicetextview)).getText().toString())) {
                // The click starts a background task that shows the progress frame; waiting until
                // it is hidden means the task has finished.
                row.findViewById(R.id.cloudmessage_set_button_container).performClick();
                waitFor(() -> screen.progressFrame.getVisibility() != View.VISIBLE);
                return (Button) row.findViewById(R.id.cloudmessage_set_button);
            }
        }
        // Returns null when no row shows that name.
        return null;
    }

    @Test
    public void armingPointsTheDeviceAtThePushServerMapsItToThisPhoneAndRegistersThePhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = LocalConfig.getInstance().getHardwareCode();
        store("Office", 8000, "12345");
        store("Store", 8001, "wrong");
        CloudSettingActivity screen = settingsScreen();

        assertTrue(toggle(screen, "Office").isSelected());
        // Arming wrote the push server's host and port 7200 into the device's alarm host.
        assertTrue(alarmHost().contains("<hostName>alarm.vendor-cloud.example</hostName><portNo>7200</portNo>"));
        assertTrue(printed.toString().contains("alarms of [SIMDVR04A0001] go to phone " + phone));
        assertEquals(1, storedAlarmState("Office"));
        // an armed device: the phone registers with the server that the lookup names, with its token
        waitFor(() -> manager.registered);
        assertEquals("alarm.vendor-cloud.example", manager.pushServerIp);
        assertTrue(printed.toString().contains(
                "phone " + phone + " registered, push token " + GCMRegistrar.getRegistrationId(app)));

        assertFalse(toggle(screen, "Office").isSelected());
        // Disarming blanks the host and sets port 0 on the device, and the server gets an empty
        // serial list for this phone.
        assertTrue(alarmHost().contains("<hostName></hostName><portNo>0</portNo>"));
        assertTrue(printed.toString().contains("alarms of [] go to phone " + phone));
        assertEquals(0, storedAlarmState("Office"));

        // The Store device was stored with a wrong password, so the device login fails and its
        // switch stays off.
        assertFalse(toggle(screen, "Store").isSelected()); // the device refuses the login
        assertEquals(app.getString(R.string.kErrorNotificationPushServerResetBadge), ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedAlarmState("Store"));
    }

    @Test
    public void aPushServerThatFailsIsTriedTwiceThenTheFailureIsShown() throws Exception {
        // The handler runs on the server's own thread, so the count is atomic so the test thread
        // reads it safely.
        AtomicInteger tries = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port, which is read back below.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            tries.incrementAndGet();
            // Every request gets 503 and an empty body (-1 length).
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        // Setting the server fields before the toggle sends registration to this failing server;
        // `setUp` had cleared them.
        manager.pushServerIp = "127.0.0.1"; // the push server that the lookup named is out of service
        manager.pushServerPort = String.valueOf(down.getAddress().getPort());
        store("Office", 8000, "12345");
        CloudSettingActivity screen = settingsScreen();

        // Arming the device itself still succeeds; only the later phone registration fails.
        assertTrue(toggle(screen, "Office").isSelected());
        String failed = screen.getString(R.string.kErrorNotificationPushServerRegToken);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Exactly two requests reached the server before the failure toast, and the phone stays
        // unregistered.
        assertEquals(2, tries.get());
        assertFalse(manager.registered);
        // Toggling again disarms the device so its stored state does not carry into other tests.
        toggle(screen, "Office");
        down.stop(0);
    }
}

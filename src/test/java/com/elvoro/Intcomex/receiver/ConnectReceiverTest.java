/*
 * Checks what the app does when the system reports a switch from mobile data to Wi-Fi, through a
 * broadcast the test sends after faking the connectivity state. Before any cloud login the
 * broadcast moves GlobalApplication.sdkReady from 0 to 1 and leaves extraFlag false; after a login
 * made by LoadingActivity with a saved account, the same switch sets extraFlag, extraValue and
 * extraText on Sp7Manager in a background step the test polls for.
 */
package com.elvoro.Intcomex.receiver;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.cloud.StandInServers;

/**
 * Sp7Manager is a singleton shared by every test in the JVM, so the test sets its fields itself
 * before starting and logs out at the end.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConnectReceiverTest {

    /** The phone moves from the mobile network to Wi-Fi, and the system says so. */
    private static void switchToWifi(Application app) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Mobile is marked disconnected and Wi-Fi connected and active, so code asking the
        // ConnectivityManager after the broadcast sees Wi-Fi.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the registered receivers before this method returns, so
        // callers can assert right away.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNetworkChangeKeepsTheNetworkTypeAndOnceLoggedInToTheCloudChecksTheNat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sp7Manager cloud = Sp7Manager.getInstance();
        // -1 is the state the test treats as not logged in; after the login below it reads 1.
        cloud.state = -1;
        cloud.extraFlag = false;
        cloud.extraValue = -1;
        assertEquals(0, GlobalApplication.sdkReady);
        switchToWifi(app);
        assertEquals(1, GlobalApplication.sdkReady);
        assertFalse(cloud.extraFlag);

        // a start that logs in to the cloud with the saved account
        StandInServers.start();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "connect-receiver-test");
        LocalConfig.getInstance().saveSp7Account("demo", "demo1234");
        LocalConfig.getInstance().setSp7AutoLogin(true);
        nextScreen(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(1, cloud.state);
        try {
            switchToWifi(app);
            // The step after login runs off the main thread, so this polls up to 200 times 50 ms,
            // about 10 seconds.
            for (int i = 0; i < 200 && !cloud.extraFlag; i++) {
                Thread.sleep(50);
            }
            assertTrue(cloud.extraFlag);
            assertEquals(0, cloud.extraValue);
            assertEquals(NetworkUtils.getLocalIpAddress(), cloud.extraText);
        } finally {
            // Logging out keeps this login from reaching later tests through the singleton.
            cloud.logout2();
        }
    }
}

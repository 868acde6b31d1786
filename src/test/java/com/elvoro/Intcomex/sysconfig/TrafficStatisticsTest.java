/*
 * Checks that TrafficStatistics adds bytes to the mobile or the Wi-Fi totals depending on
 * GlobalApplication.sdkReady. The statistics screen shows those totals in KB and clears them, and
 * exiting through the live screen's dialog stores the Wi-Fi total. sdkReady is static and shared
 * by every test, so each step sets it and then returns it to -1.
 */
package com.elvoro.Intcomex.sysconfig;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrafficStatisticsTest {

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mobileAndWifiBytesAddUpSeparatelyUntilCleared() {
        Activity activity = Robolectric.buildActivity(TrafficStatisticsActivity.class).setup().get();
        // Clearing first removes counts left by other tests, so the sums below start from zero.
        activity.findViewById(R.id.clear_data_layout).performClick();

        TrafficStatistics traffic = TrafficStatistics.getInstance();
        // sdkReady 0 counts as mobile (1024 bytes = 1.00KB), 1 counts as Wi-Fi (2048 + 512 = 2560
        // bytes = 2.50KB), and -1 counts nothing, so the 4096 bytes never appear.
        GlobalApplication.sdkReady = 0;
        traffic.addTraffic(1024L);
        GlobalApplication.sdkReady = 1;
        traffic.addTraffic(2048L);
        traffic.addTraffic(512L);
        GlobalApplication.sdkReady = -1;
        traffic.addTraffic(4096L);

        // A new screen is built because the screen reads the counts when it is set up.
        activity = Robolectric.buildActivity(TrafficStatisticsActivity.class).setup().get();
        assertEquals("1.00KB", shown(activity, R.id.network_today_flow_data));
        assertEquals("1.00KB", shown(activity, R.id.network_history_flow_data));
        assertEquals("2.50KB", shown(activity, R.id.wifi_month_flow_data));
        assertEquals("2.50KB", shown(activity, R.id.wifi_history_flow_data));

        activity.findViewById(R.id.clear_data_layout).performClick();
        // A cleared total shows as "0KB", without decimals.
        assertEquals("0KB", shown(activity, R.id.wifi_history_flow_data));

        GlobalApplication.sdkReady = 0;
        traffic.addTraffic(512L);
        GlobalApplication.sdkReady = -1;
        activity = Robolectric.buildActivity(TrafficStatisticsActivity.class).setup().get();
        // 512 bytes added after the clear show as 0.50KB for today's mobile traffic.
        assertEquals("0.50KB", shown(activity, R.id.network_today_flow_data));
    }

    @Test
    public void theCountsAreStoredWhenTheAppExitsFromTheLiveScreen() throws Exception {
        GlobalApplication.sdkReady = 1;
        TrafficStatistics.getInstance().addTraffic(2048L);
        // This is the Wi-Fi total in memory after adding 2048 bytes on Wi-Fi; the exit must store
        // exactly this number.
        long total = TrafficStatistics.getInstance().totalBytesTypeB;
        GlobalApplication.sdkReady = -1;
        RealPlayActivity live = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        // Back asks whether to exit; idling lets the dialog appear before its positive button is
        // pressed.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(live::isFinishing);
        assertEquals(total, LocalConfig.getInstance().getWifiHistoryTraffic());
        // Sets the shared CloudServerManager flag back to false after the exit.
        CloudServerManager.getInstance().cancelled = false;
    }
}

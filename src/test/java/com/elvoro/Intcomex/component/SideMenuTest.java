/*
 * Walks the side menu shared by BaseActivity screens, starting from the live screen. One test
 * opens the menu with each screen's left button and follows every entry in turn. It checks which
 * screen starts, which highlight shows and which screen finishes. The other starts StandInServers
 * with a saved auto-login account and checks the unread badge and the cloud login line as
 * Sp7Manager changes state. Sp7Manager and CloudMessageManager are shared singletons, so state is
 * reset at the start, and the second test also cleans up in a finally block.
 */
package com.elvoro.Intcomex.component;

import static com.elvoro.Intcomex.ScreenTestSupport.installedVersionSeen;
import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudMessage;
import com.elvoro.Intcomex.cloudmessage.CloudMessageActivity;
import com.elvoro.Intcomex.cloudmessage.CloudMessageManager;
import com.elvoro.Intcomex.devicemanager.DeviceListActivity;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.images.ImagesManagerActivity;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.playback.PlayBackActivity;
import com.elvoro.Intcomex.sp7.SP7LoginActivity;
import com.elvoro.Intcomex.sp7.SP7RemoteManagerActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.sysconfig.SysConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.StandInServers;

/** The side menu of every main screen, from the live screen that the launcher opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SideMenuTest {

    /** The launcher at the installed version opens the live screen. */
    private static BaseActivity liveScreen() throws Exception {
        // Resetting the Sp7Manager state to -1 and clearing messages keeps a login or badge count
        // from another test out of this one, so the first test can expect the not-logged-in line
        // and a hidden badge.
        Sp7Manager.getInstance().state = -1;
        CloudMessageManager.getInstance().clearAll();
        installedVersionSeen();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        return open(nextScreen(loading));
    }

    /**
     * Returns the cloud login line as plain text so it can be compared with string resources such
     * as kNotLogin or kHasLogined.
     */
    private static String loginLine(BaseActivity screen) {
        return ((TextView) screen.findViewById(R.id.menu_shiping7_login_state)).getText().toString();
    }

    @Test
    public void theMenuOfEachScreenHighlightsItAndOpensTheNextOneUntilLiveComesBack() throws Exception {
        BaseActivity live = liveScreen();
        View menu = live.findViewById(R.id.menu_bar);
        // The menu starts hidden; the screen's left button is what shows it.
        assertEquals(View.GONE, menu.getVisibility());
        live.getLeftButton().performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.menu_live_select).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.cloudmessage_num_textview).getVisibility());
        assertEquals(live.getString(R.string.kNotLogin), loginLine(live));
        // a tap beside the entries or on the screen's own entry closes the menu
        menu.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        live.getLeftButton().performClick();
        live.findViewById(R.id.menu_live).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // Tapping the current screen's own entry only closes the menu and starts no activity.
        assertNull(shadowOf(live).getNextStartedActivity());

        // These three arrays are parallel: entry i must start screens[i], and on that screen
        // highlights[i] must be the visible marker. Any change must keep all three at the same
        // index.
        int[] entries = {R.id.menu_playback, R.id.menu_devicemanager, R.id.menu_picture_video_manager,
                R.id.menu_configure, R.id.menu_shiping7_layout, R.id.menu_cloudmessage};
        int[] highlights = {R.id.menu_playback_select, R.id.menu_devicemanager_select,
                R.id.menu_picture_video_manager_select, R.id.menu_configure_select, R.id.menu_shiping7_select,
                R.id.menu_cloudmessage_select};
        Class[] screens = {PlayBackActivity.class, DeviceListActivity.class, ImagesManagerActivity.class,
                SysConfigActivity.class, SP7LoginActivity.class, CloudMessageActivity.class};
        BaseActivity screen = live;
        for (int i = 0; i < entries.length; i++) {
            screen.getLeftButton().performClick();
            screen.findViewById(entries[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // only the live screen stays below the others
            assertEquals(screen != live, screen.isFinishing());
            screen = open(next);
            screen.getLeftButton().performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.menu_bar).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(highlights[i]).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.menu_live_select).getVisibility());
            // Clicking the bar itself closes the menu, so each pass of the loop starts from a
            // closed menu.
            screen.findViewById(R.id.menu_bar).performClick();
        }

        // live is still running: its entry goes back to it
        screen.getLeftButton().performClick();
        screen.findViewById(R.id.menu_live).performClick();
        // The last screen starts nothing and is expected to finish, which is how the live screen
        // underneath comes back.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBadgeCountsUnreadAlarmsAndTheCloudLineFollowsTheLoginAtStart() throws Exception {
        // Because the account is saved and auto-login enabled before liveScreen runs, the menu is
        // expected to show kHasLogined the first time it opens.
        StandInServers.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "side-menu-test");
        LocalConfig.getInstance().saveSp7Account("demo", "demo1234");
        LocalConfig.getInstance().setSp7AutoLogin(true);
        try {
            BaseActivity live = liveScreen();
            live.getLeftButton().performClick();
            assertEquals(live.getString(R.string.kHasLogined), loginLine(live));

            TextView badge = (TextView) live.findViewById(R.id.cloudmessage_num_textview);
            CloudMessageManager.getInstance().addMessage(new CloudMessage());
            CloudMessageManager.getInstance().addMessage(new CloudMessage());
            // Two seconds of looper time are advanced before checking, so any delayed badge
            // refresh has run; two added messages are expected to read "2".
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("2", badge.getText().toString());

            // the login task says it is at work before it asks the server
            Sp7Manager.getInstance().setState(0);
            ShadowLooper.idleMainLooper();
            assertEquals(live.getString(R.string.kLoading), loginLine(live));
            // Moving to state 1 and idling again leaves the manager in the state where the cloud
            // entry is expected to open SP7RemoteManagerActivity rather than the login screen.
            Sp7Manager.getInstance().setState(1);
            ShadowLooper.idleMainLooper();

            live.findViewById(R.id.menu_shiping7_layout).performClick();
            Intent next = shadowOf(live).getNextStartedActivity();
            assertEquals(SP7RemoteManagerActivity.class.getName(), next.getComponent().getClassName());
            // The remote screen is actually opened, not only its intent checked, so its creation
            // also runs under the logged-in account.
            open(next);
        } finally {
            // Runs even when an assertion fails, so the shared singletons do not carry this login
            // or these messages into other tests.
            Sp7Manager.getInstance().logout2();
            CloudMessageManager.getInstance().clearAll();
        }
    }
}

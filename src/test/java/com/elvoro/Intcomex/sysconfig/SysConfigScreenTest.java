/*
 * Walks the settings screen and the screens reached from it. The first test opens settings from
 * the live screen's side menu and checks that each row starts its screen. The two password rows
 * change target with whether a password is saved, and the screen shows that after a restart. The
 * second test covers help, where each title long press switches SDK logging, and the about
 * screen's path to the new-feature guide and back. The tap helper builds each screen from the next
 * intent the clicked screen started.
 */
package com.elvoro.Intcomex.sysconfig;

import static com.elvoro.Intcomex.ScreenTestSupport.open;
import static com.elvoro.Intcomex.ScreenTestSupport.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.newfeature.NewFeatureActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SysConfigScreenTest {

    /** The screen that a tap on the view opens. */
    private static Activity tap(Activity activity, int id) throws Exception {
        // getNextStartedActivity removes the head of the started-intent queue, so each tap reads
        // the screen that this click started, provided earlier intents were consumed.
        activity.findViewById(id).performClick();
        return open(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fromTheSideMenuEachRowOpensItsScreenAndThePasswordRowsFollowThePassword() throws Exception {
        BaseActivity live = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        // openFromMenu returns the controller, so the test can later drive the settings screen
        // through its lifecycle.
        ActivityController<SysConfigActivity> controller = openFromMenu(live, R.id.menu_configure);
        SysConfigActivity settings = controller.get();
        TextView passwordRow = (TextView) settings.findViewById(R.id.sysconfig_password_set_textview);

        // With no saved password, the first row offers to turn the password on and the change row
        // is disabled.
        assertEquals(settings.getString(R.string.kTurnPasswordOn), passwordRow.getText().toString());
        assertFalse(settings.findViewById(R.id.sysconfig_password_cancel_layout).isEnabled());
        assertTrue(tap(settings, R.id.sysconfig_password_set_layout) instanceof PasswordSetActivity);
        // The password is saved behind the screen's back, and a full pause-to-resume cycle makes
        // the rows refresh as they would on return.
        LocalConfig.getInstance().setSavedPassword("1234");
        controller.pause().stop().restart().start().resume(); // back from the password screen
        assertEquals(settings.getString(R.string.kTurnPasswordOff), passwordRow.getText().toString());
        assertTrue(settings.findViewById(R.id.sysconfig_password_cancel_layout).isEnabled());
        // With a password saved, the first row opens the remove screen and the second opens the
        // change screen.
        assertTrue(tap(settings, R.id.sysconfig_password_set_layout) instanceof PasswordCleanActivity);
        assertTrue(tap(settings, R.id.sysconfig_password_cancel_layout) instanceof PasswordModifyActivity);

        assertTrue(tap(settings, R.id.sysconfig_wifi_qr_generate_layout) instanceof WiFiConfigActivity);
        assertTrue(tap(settings, R.id.sysconfig_data_statistics_layout) instanceof TrafficStatisticsActivity);
        assertTrue(tap(settings, R.id.sysconfig_help_layout) instanceof HelpActivity);
        assertTrue(tap(settings, R.id.sysconfig_about_layout) instanceof AboutActivity);
    }

    @Test
    public void helpShowsItsPageItsTitleSwitchesTheSdkLogAndAboutOpensTheGuide() throws Exception {
        SysConfigActivity settings = Robolectric.buildActivity(SysConfigActivity.class).setup().get();
        HelpActivity help = (HelpActivity) tap(settings, R.id.sysconfig_help_layout);
        WebView page = (WebView) help.findViewById(R.id.help_webview);
        // Help loads the English page from the assets, and opening that asset throws if it is
        // missing.
        assertEquals("file:///android_asset/help/index_en.html", shadowOf(page).getLastLoadedUrl());
        help.getAssets().open("help/index_en.html").close();

        File log = new File(Environment.getExternalStorageDirectory(), "netsdklog/netsdk.log");
        // The first long press on the title turns on SDK logging to this file; the second turns it
        // off.
        help.findViewById(R.id.base_navigationbar_title).performLongClick();
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("log level 3"));
        help.findViewById(R.id.base_navigationbar_title).performLongClick();
        // With the old log deleted, a failing SDK login must not create the file again, which
        // proves logging is off.
        log.delete();
        HCNetSDK.getInstance().NET_DVR_Login_V30("127.0.0.1", 8000, "admin", "wrong", new NET_DVR_DEVICEINFO_V30());
        assertFalse(log.exists());
        assertTrue(tap(help, R.id.base_left_button) instanceof SysConfigActivity);

        AboutActivity about = (AboutActivity) tap(settings, R.id.sysconfig_about_layout);
        // About starts the guide, and the guide's last control leads back to About.
        NewFeatureActivity guide = (NewFeatureActivity) tap(about, R.id.about_newfeature_button);
        assertTrue(tap(guide, R.id.newfeature_goto_layout) instanceof AboutActivity);
    }
}

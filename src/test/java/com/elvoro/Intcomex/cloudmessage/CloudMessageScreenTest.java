/*
 * Covers the cloud-message screen reached from a side menu. It checks when its rows are shown and
 * where push registration errors appear. `registrationError` fakes the push service's REGISTRATION
 * broadcast with an `error` extra. The screen reacts to it only while open. The first test removes
 * the package's receivers to stand for a phone without push support and puts them back before
 * going on. The second seeds two messages, starts the launcher so registration takes place, then
 * follows both rows to their screens.
 */
package com.elvoro.Intcomex.cloudmessage;

import static com.elvoro.Intcomex.ScreenTestSupport.installedVersionSeen;
import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.open;
import static com.elvoro.Intcomex.ScreenTestSupport.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageScreenTest {

    /** The cloud-message entry of a screen's side menu. */
    private static CloudMessageActivity cloudMessages(BaseActivity screen) throws Exception {
        // `openFromMenu` opens the given menu entry on `screen` and returns the controller of the
        // started activity.
        return (CloudMessageActivity) openFromMenu(screen, R.id.menu_cloudmessage).get();
    }

    /** What the push service sends when a registration fails. */
    private static void registrationError(Application app, String error) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        intent.addCategory(app.getPackageName());
        intent.putExtra("error", error);
        app.sendBroadcast(intent, app.getPackageName() + ".permission.C2D_MESSAGE");
        // Idling the looper delivers the broadcast before the caller looks for a toast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutPushSupportOrATokenTheRowsStayHiddenAndRegistrationErrorsShowThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity live = Robolectric.buildActivity(RealPlayActivity.class).setup().get();

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        ActivityInfo[] receivers = info.receivers;
        // With no receivers declared, the screen finds no push receiver. It shows error 8100 and
        // hides its rows.
        info.receivers = null; // no push receiver: no push support
        CloudMessageActivity screen = cloudMessages(live);
        assertEquals(ErrorMessages.getInstance().getErrorMessage(8100), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cloudmessage_main_scroolview).getVisibility());
        // The receivers are put back so the rest of the test, and later tests sharing this package
        // info, see push support.
        info.receivers = receivers;

        // Clears earlier toasts so the null check below only sees what the next broadcast causes.
        ShadowToast.reset();
        live = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        registrationError(app, "ACCOUNT_MISSING");
        // The error arrives while only the live screen is open, so nothing is shown.
        assertNull(ShadowToast.getTextOfLatestToast()); // not on another screen
        screen = cloudMessages(live);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.cloudmessage_main_scroolview).getVisibility());
        registrationError(app, "ACCOUNT_MISSING");
        // ACCOUNT_MISSING maps to a localized string; the next case shows that other error codes
        // are shown as their raw text.
        assertEquals(app.getString(R.string.kNeedGMailAccount), ShadowToast.getTextOfLatestToast());
        registrationError(app, "AUTHENTICATION_FAILED");
        assertEquals("AUTHENTICATION_FAILED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheLaunchersPushRegistrationTheRowsOpenTheSettingsAndTheListWithTheUnreadCount()
            throws Exception {
        installedVersionSeen();
        CloudMessageManager manager = CloudMessageManager.getInstance();
        manager.clearAll();
        // Two stored messages, so the unread count on the screen should read "2".
        for (int i = 0; i < 2; i++) {
            CloudMessage alarm = new CloudMessage();
            alarm.messageId = "SIMDVR04A0001";
            manager.addMessage(alarm);
        }
        // Gives any posted work from `addMessage` a second to finish before the screens start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Going through the launcher first is what makes the rows visible here, unlike the first
        // test where the live screen was built directly.
        BaseActivity live = (BaseActivity) open(nextScreen(loading));

        CloudMessageActivity screen = cloudMessages(live);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cloudmessage_main_scroolview).getVisibility());
        assertEquals("2", ((TextView) screen.findViewById(R.id.cloudmessage_num_textview)).getText().toString());
        screen.findViewById(R.id.cloudmessage_main_goto_setactivity).performClick();
        assertEquals(CloudSettingActivity.class.getName(), open(nextScreen(screen)).getClass().getName());
        // The screen is opened again from the menu because the click above moved on to the
        // settings screen.
        screen = cloudMessages(live);
        screen.findViewById(R.id.cloudmessage_main_goto_infoactivity).performClick();
        assertEquals(CloudInfoActivity.class.getName(), open(nextScreen(screen)).getClass().getName());
        manager.clearAll();
    }
}

/*
 * Checks how LoadingActivity starts the app. With a saved password it shows a gate dialog that
 * repeats on a wrong or blank entry and finishes the activity on cancel. Without a password it
 * opens the guide on a first start and the live screen once the installed version counts as seen.
 * An alarm notification's tap intent leads to the alarm list. enterPassword types into the latest
 * dialog, confirms it and runs the main looper, and each test then reads the next started activity
 * or the newest dialog.
 */
package com.elvoro.Intcomex.login;

import static com.elvoro.Intcomex.ScreenTestSupport.installedVersionSeen;
import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudInfoActivity;
import com.elvoro.Intcomex.cloudmessage.CloudMessage;
import com.elvoro.Intcomex.cloudmessage.CloudMessageManager;
import com.elvoro.Intcomex.cloudmessage.CloudNotifier;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.newfeature.NewFeatureActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Types into the newest alert dialog, presses its positive button and then runs the main
     * looper so the click's posted work, such as a new dialog or a started activity, takes place.
     */
    private static void enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAppPasswordIsAskedUntilItMatchesThenTheGuideOpensOnTheFirstStart() throws Exception {
        // A saved password makes the loading screen show the gate dialog before it moves on.
        LocalConfig.getInstance().setSavedPassword("1234");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        enterPassword("12");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kErrorApplicationPasswordWrong),
                shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // While the password is wrong, no next screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        enterPassword("1234");
        // The correct password lets the start go on. No version has been marked as seen, so the
        // guide opens.
        assertEquals(NewFeatureActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordHasItsOwnErrorAndCancelLeavesTheApp() throws Exception {
        LocalConfig.getInstance().setSavedPassword("1234");
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();

        // Input made only of spaces counts as empty and gets the empty-password message, not the
        // wrong-password one.
        enterPassword("  ");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kErrorApplicationPasswordNull),
                shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing the error leaves the gate open for another try.
        assertTrue(gate.isShowing());

        // The gate's negative button finishes the loading activity without starting another
        // screen.
        gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAlarmNotificationStartsTheAppOnTheAlarmList() throws Exception {
        // Marks the installed version as seen, so the start is not a first start and the guide is
        // skipped.
        installedVersionSeen();
        // Clears stored messages so that the unread count below counts only this alarm.
        CloudMessageManager.getInstance().clearAll();
        CloudMessage alarm = new CloudMessage();
        alarm.messageId = "SIMDVR04A0001";
        alarm.title = "Office";
        alarm.source = "Motion detection";
        alarm.setTime(1733380200000L);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new CloudNotifier(app).showNotification(alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the intent held in the first notification's PendingIntent, which is what a tap on
        // the notification would deliver.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Builds the loading screen from the notification's intent, so the app starts from the
        // alarm.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, open).setup().get();
        Intent next = nextScreen(activity);
        assertEquals(CloudInfoActivity.class.getName(), next.getComponent().getClassName());
        // The alarm list is opened from the forwarded intent, and the message is stored as unread
        // there.
        Robolectric.buildActivity(CloudInfoActivity.class, next).setup();
        assertEquals(1, CloudMessageManager.getInstance().getUnreadCount());
        CloudMessage kept = CloudMessageManager.getInstance().getMessage(0);
        assertEquals("Office", kept.title);
        // The stored message keeps the time that was set, to the millisecond.
        assertEquals(1733380200000L, kept.getTime().getTimeInMillis());
        // Leaves the message store empty for the tests that follow.
        CloudMessageManager.getInstance().clearAll();
    }

    @Test
    public void withoutAPasswordAStartAtTheCurrentVersionOpensTheLiveScreen() throws Exception {
        installedVersionSeen();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        // The version is seen and no password is saved, so the loading screen goes straight to the
        // live screen.
        assertEquals(RealPlayActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }
}

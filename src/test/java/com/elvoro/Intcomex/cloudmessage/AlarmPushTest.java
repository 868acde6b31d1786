/*
 * Checks how an incoming push message becomes an alarm, depending on whether the app is in front.
 * The `push` helper fakes the push service's RECEIVE broadcast; `GCMIntentService` then reads the
 * `message` and `ext` extras. The first test drives that path through foreground, dropped and
 * background cases and two default time zones. The second turns the resulting notification into a
 * launch of `LoadingActivity` and follows it to playback. Both tests share the `DeviceManager` and
 * `CloudMessageManager` singletons, so each one clears or removes what it added before returning.
 */
package com.elvoro.Intcomex.cloudmessage;

import static com.elvoro.Intcomex.ScreenTestSupport.installedVersionSeen;
import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.playback.PlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    /** What the push service does with a pushed message: GCMBroadcastReceiver hands it to GCMIntentService. */
    private static void push(Application app, String message, String ext) {
        // The category and the permission-guarded send follow the push service's own broadcast
        // shape, so only a receiver registered for this package and permission gets it.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(app.getPackageName());
        push.putExtra("message", message);
        push.putExtra("ext", ext);
        app.sendBroadcast(push, app.getPackageName() + ".permission.C2D_MESSAGE");
        // The receiver hands off to a service, so the main looper is run for two seconds to let
        // the message be handled before the caller asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void aPushForAKnownSerialBecomesAMessageOrANotification() {
        // The default zone is saved here and restored at the end, because the test changes it
        // twice.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Application app = RuntimeEnvironment.getApplication();
        DeviceConnection office = new DeviceConnection();
        office.setSerial("SIMDVR04A0001");
        office.setName("Office");
        ArrayList channels = new ArrayList();
        channels.add(new CameraChannel(0, "Door", 0, 2, true));
        office.setChannels(channels);
        // The device is put straight into the in-memory list, so a push naming its serial counts
        // as a known device.
        DeviceManager.getInstance().devices.add(office);
        CloudMessageManager manager = CloudMessageManager.getInstance();
        manager.clearAll();

        // in front: the message joins the list
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A running task whose top activity is one of the app's own screens makes the app count as
        // in front.
        task.topActivity = new ComponentName(app, LoadingActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The ext fields are serial, offset-qualified time, channel and a final flag; channel 2
        // comes back as `alarm.channel`.
        push(app, "VMD", "SIMDVR04A0001,2024-12-05T14:30:00+08:00,2,1");
        assertEquals(1, manager.getVisibleCount());
        CloudMessage alarm = manager.getMessage(0);
        assertEquals(app.getString(R.string.kMotionDetectionAlarm), alarm.source);
        assertEquals(0, alarm.kind);
        assertEquals("Office", alarm.title);
        assertEquals(2, alarm.channel);
        // 14:30 at +08:00 is 06:30 UTC. That instant is 1733356800 (midnight UTC, 5 Dec 2024) plus
        // 23400 seconds, giving 1733380200.
        assertEquals(1733380200L, alarm.getTime().getTimeInMillis() / 1000); // 2024-12-05 06:30 UTC

        // unreadable, or from an unknown device: dropped
        push(app, "io", "SIMDVR04A0001,2024-12-05T14:30:00,2,1");
        // The first push drops its time offset and the second names a serial with no known device;
        // the count stays at 1, so neither was added.
        push(app, "io", "UNKNOWN,2024-12-05T14:30:00+08:00,2,1");
        assertEquals(1, manager.getVisibleCount());

        // in the background: a notification that opens the launcher with the alarm
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
        // With no running tasks the app counts as in the background, so this push raises a
        // notification instead of joining the list.
        push(app, "io", "SIMDVR04A0001,2024-12-05T15:00:00-01:00,1,1");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(app.getString(R.string.kIOAlarm), open.getStringExtra("notification_message_type"));
        // 15:00 at -01:00 is 16:00 UTC, which is 1733356800 + 57600 = 1733414400 seconds. The
        // extra holds milliseconds, hence the division.
        assertEquals(1733414400L, open.getLongExtra("notification_message_time", 0) / 1000); // 16:00 UTC
        // The background push left the list alone; the single entry is still the first alarm.
        assertEquals(1, manager.getVisibleCount());

        // in summer time the phone's daylight saving hour counts too
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        manager.clearAll();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Berlin is at UTC+2 in July, yet the expected value is still 06:30 UTC. July 5 midnight
        // UTC is 1720137600, plus 23400 gives 1720161000.
        push(app, "VMD", "SIMDVR04A0001,2024-07-05T14:30:00+08:00,2,1");
        assertEquals(1720161000L, manager.getMessage(0).getTime().getTimeInMillis() / 1000); // 06:30 UTC
        // Cleanup for the shared singleton and the JVM-wide default zone.
        DeviceManager.getInstance().devices.remove(office);
        TimeZone.setDefault(zone);
    }

    @Test
    public void aTappedNotificationOpensTheAlarmListThroughTheLauncherAndItsLinkageUsesTheAlarmTime()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device is saved to the database here, not only to the in-memory list, because the
        // launcher loads devices when it starts.
        installedVersionSeen();
        DeviceConnection office = new DeviceConnection();
        office.setSerial("SIMDVR04A0001");
        ArrayList channels = new ArrayList();
        channels.add(new CameraChannel(0, "Door", 0, 2, true));
        office.setChannels(channels);
        DatabaseManager data = GlobalApplication.getInstance().getDataAccess();
        office.setDeviceId(data.deviceDao.insertDevice(office));
        data.saveDevice(office);
        DeviceManager.getInstance().saveDevices();
        CloudMessageManager.getInstance().clearAll();
        // No running task is set up in this test, and the next lines read a notification, so this
        // push takes the notification path.
        push(app, "VMD", "SIMDVR04A0001,2024-12-05T14:30:00+08:00,2,1");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // The launcher is started with exactly the intent the notification would fire. Its next
        // started screen is expected to be the alarm list.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, tapped).setup().get();
        CloudInfoActivity list = Robolectric.buildActivity(CloudInfoActivity.class, nextScreen(loading)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.cloudmessage_info_listview);
        // One row: the alarm from the push, since the manager was cleared before it.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The row's linkage area opens a dialog, and its playback entry starts `PlayBackActivity`.
        row.findViewById(R.id.cloudmessage_infoitem_linkage_linearlayout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.cloudmessage_linkage_playback)
                .performClick();
        assertEquals(PlayBackActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent()
                .getClassName());
        // The selected channel's start time equals the millisecond alarm time carried in the
        // notification, so playback starts at the alarm.
        assertEquals(tapped.getLongExtra("notification_message_time", 0),
                SelectedChannelManager.getInstance().getSelectedChannel().startTime.getTimeInMillis());
        CloudMessageManager.getInstance().clearAll();
        DeviceManager.getInstance().devices.clear();
    }
}

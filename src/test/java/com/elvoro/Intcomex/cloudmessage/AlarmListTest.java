/*
 * Tests the cloud alarm list in CloudInfoActivity. A stored device with the same serial and
 * channel 2 lets an alarm's linkage find a channel to play back. Messages are added through the
 * CloudMessageManager singleton, which is cleared first. The list shows unread rows in red and
 * read rows in grey, and tapping a row lowers the unread count. The linkage dialog opens
 * PlayBackActivity and sets the selected channel's start time to the alarm time. A long press
 * deletes one message after confirmation, and the title's right button clears them all.
 */
package com.elvoro.Intcomex.cloudmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.playback.PlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * messageId holds the device serial, and channel 2 matches the camera stored in the test. Both
     * the message time and receivedAt get the same instant.
     */
    private static CloudMessage alarm(String serial, int kind, long time) {
        CloudMessage message = new CloudMessage();
        message.messageId = serial;
        message.kind = kind;
        message.channel = 2;
        message.setTime(time);
        message.receivedAt.setTimeInMillis(time);
        return message;
    }

    @Test
    public void tapMarksReadTheUnreadCountFollowsAndLinkageOpensPlaybackAtTheAlarm() {
        DeviceConnection office = new DeviceConnection();
        office.setSerial("SIMDVR04A0001");
        ArrayList channels = new ArrayList();
        // Channel number 2 is the one each alarm names, so the linkage has a camera to play back.
        channels.add(new CameraChannel(0, "Door", 0, 2, true));
        office.setChannels(channels);
        DatabaseManager data = GlobalApplication.getInstance().getDataAccess();
        office.setDeviceId(data.deviceDao.insertDevice(office));
        data.saveDevice(office);
        CloudMessageManager manager = CloudMessageManager.getInstance();
        manager.clearAll();
        // The two alarms are one hour apart: 1733383800000 - 1733380200000 = 3,600,000 ms.
        manager.addMessage(alarm("SIMDVR04A0001", 0, 1733380200000L));
        manager.addMessage(alarm("SIMDVR04A0001", 1, 1733383800000L));
        // Idling the main looper for one second runs work that addMessage posted with a delay,
        // before the activity reads the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        CloudInfoActivity activity = Robolectric.buildActivity(CloudInfoActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.cloudmessage_info_listview);
        assertEquals(2, manager.getUnreadCount());
        View row = list.getAdapter().getView(1, null, list);
        TextView text = (TextView) row.findViewById(R.id.cloudmessage_infoitem_message_textview);
        // Both messages are unread, so the row at position 1 shows red text.
        assertEquals(0xffff0000, text.getCurrentTextColor());
        // Tapping marks the row read, so the unread count falls from 2 to 1 and a freshly built
        // row turns grey.
        list.performItemClick(row, 1, 1);
        assertEquals(1, manager.getUnreadCount());
        row = list.getAdapter().getView(1, null, list);
        text = (TextView) row.findViewById(R.id.cloudmessage_infoitem_message_textview);
        assertEquals(0xff666666, text.getCurrentTextColor());

        row.findViewById(R.id.cloudmessage_infoitem_linkage_linearlayout).performClick();
        AlertDialog linkage = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        linkage.findViewById(R.id.cloudmessage_linkage_playback).performClick();
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), playback.getComponent().getClassName());
        // The playback start time equals the earlier alarm's time, which shows that the row at
        // position 1 holds the earlier alarm.
        assertEquals(1733380200000L,
                SelectedChannelManager.getInstance().getSelectedChannel().startTime.getTimeInMillis());

        // Deleting the still-unread row at position 0 leaves one visible message and no unread
        // ones.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, manager.getVisibleCount());
        assertEquals(0, manager.getUnreadCount());
        // The right button of the title bar asks for confirmation and then empties the list.
        activity.findViewById(R.id.base_right_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
    }
}

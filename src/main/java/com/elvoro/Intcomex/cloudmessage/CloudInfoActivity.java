/*
 * Shows the visible cloud alarm messages from CloudMessageManager in a list through
 * CloudInfoAdapter. It also supplies static factories for three dialogs: deleting one message,
 * clearing all messages, and choosing an alarm linkage. On the linkage path, openLinkage finds the
 * device whose serial equals message.messageId, then that device's online channel with the
 * message's channel number. It hands a TimedChannel to SelectedChannelManager and launches live
 * view or playback. onCreate registers a DataChangeListener as the manager's primary listener and
 * onDestroy clears the same instance, so those two calls must stay paired.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.playback.PlayBackActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.util.ActivityManager2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class CloudInfoActivity extends BaseActivity
{
    private ListView listView;
    CloudInfoAdapter adapter;
    private DataChangeListener alarmListener;

    /**
     * Builds a confirmation whose text is the localized delete prompt with "?" appended.
     * Confirming passes the message to DeleteItemListener. The dialog is returned unshown, so the
     * caller must show it.
     */
    static Dialog createDeleteDialog(CloudInfoActivity activity, CloudMessage message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(activity.getResources().getString(R.string.kConformDelete) + "?");
        builder.setPositiveButton(R.string.kConfirm, new DeleteItemListener(activity, message));
        builder.setNegativeButton(R.string.kCancel, new CloudInfoDialogListener(activity));
        return builder.create();
    }

    /**
     * The dialog itself has only a Cancel button, which clears the selection shown on iconView.
     * The live view and playback choices are buttons inside the inflated layout. The dialog is
     * created before their listeners are attached because each listener is given the dialog
     * instance.
     */
    static Dialog createLinkageDialog(CloudInfoActivity activity, CloudMessage message, ImageView iconView)
    {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.cloudmessage_linkage_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kAlarmLinkage);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.kCancel, new ClearSelectionListener(activity, iconView, message));
        AlertDialog dialog = builder.create();
        Button liveViewButton = (Button) dialogView.findViewById(R.id.cloudmessage_linkage_liveview);
        Button playbackButton = (Button) dialogView.findViewById(R.id.cloudmessage_linkage_playback);
        // Both buttons use the same listener class with the same message and icon; the only
        // difference between them is the StreamType.
        liveViewButton.setOnClickListener(new UnlinkConfirmListener(activity, dialog, message, StreamType.LIVEVIEW, iconView));
        playbackButton.setOnClickListener(new UnlinkConfirmListener(activity, dialog, message, StreamType.PLAYBACK, iconView));
        return dialog;
    }

    /**
     * Finishes the non-playback activities through ActivityManager2 first and only then launches
     * the message hub, so the hub is started after that clean-up.
     */
    final void goBack()
    {
        Intent intent = new Intent();
        intent.setClass(this, CloudMessageActivity.class);
        ActivityManager2.getInstance().finishNonPlaybackActivities();
        launchActivity(intent, true);
    }

    // Opens live view or playback for the channel that raised the alarm
    static void openLinkage(CloudInfoActivity activity, CloudMessage message, StreamType mode)
    {
        // Linear search over DeviceManager's live device list. If no serial matches, device stays
        // null and the method ends without launching anything.
        DeviceConnection device = null;
        Iterator iterator = DeviceManager.getInstance().devices.iterator();
        while (iterator.hasNext())
        {
            DeviceConnection candidate = (DeviceConnection) iterator.next();
            if (candidate.getSerial().equals(message.messageId))
            {
                device = candidate;
                break;
            }
        }

        // Only online channels are searched. For example, if message.channel is 2 and the online
        // channels are 1 and 3, camera stays null.
        CameraChannel camera = null;
        if (device != null)
        {
            Iterator channelIterator = device.getOnlineChannels().iterator();
            while (channelIterator.hasNext())
            {
                CameraChannel candidate = (CameraChannel) channelIterator.next();
                if (candidate.channelNo == message.channel)
                {
                    camera = candidate;
                    break;
                }
            }
        }

        // When no matching online camera is found, nothing happens: no screen is launched and this
        // activity is not finished.
        if (camera != null)
        {
            // Works on a copy of message.receivedAt.
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(message.receivedAt.getTimeInMillis());
            // The alarm time is passed as the channel's start time.
            TimedChannel channel = new TimedChannel(0, camera.deviceId, null, camera.channelType, camera.channelNo, true,
                    startTime);
            Intent intent = new Intent();
            switch (mode)
            {
                // The selected channel list is replaced with a one-element list, and live view is
                // asked to restart so it picks up the new selection.
                case LIVEVIEW:
                {
                    ArrayList list = new ArrayList<>();
                    list.add(channel);
                    SelectedChannelManager.getInstance().setChannels(list);
                    intent.putExtra("need_restart_live", true);
                    intent.setClass(activity, RealPlayActivity.class);
                    activity.launchActivity(intent, true);
                    break;
                }
                // Playback takes a single selected channel rather than a list, and the extra tells
                // it to open that channel on arrival.
                case PLAYBACK:
                {
                    SelectedChannelManager.getInstance().setSelectedChannel(channel);
                    intent.setClass(activity, PlayBackActivity.class);
                    intent.putExtra("playback_need_open", true);
                    activity.launchActivity(intent, true);
                    break;
                }
                // Any other mode finishes this activity without launching anything.
                default:
                    activity.finish();
                    break;
            }
        }
    }

    /**
     * Confirming hands the clearing of all messages to ClearMessagesListener; the dialog is
     * returned unshown.
     */
    static Dialog createClearDialog(CloudInfoActivity activity)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(R.string.kClearAlarmInformation);
        builder.setPositiveButton(R.string.kConfirm, new ClearMessagesListener(activity));
        builder.setNegativeButton(R.string.kCancel, new CloudInfoDialogListener2(activity));
        return builder.create();
    }

    /**
     * leftButton and rightButton are inherited from BaseActivity. The right button is given a
     * delete icon and opens the menu through CloudInfoMenuListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudmessage_infolist_activity);
        super.setTitle(R.string.kAlarmInformation);
        setToolbarContainerVisible(false);
        setUnderbarVisible(false);

        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        rightButton.setBackgroundResource(R.drawable.set_del_selector);

        listView = (ListView) findViewById(R.id.cloudmessage_info_listview);
        CloudMessageManager manager = CloudMessageManager.getInstance();
        // The adapter is built on the list that getVisibleMessages returns when the screen is
        // created.
        adapter = new CloudInfoAdapter(this, this, manager.getVisibleMessages());
        listView.setAdapter(adapter);
        leftButton.setOnClickListener(new CloudInfoButtonListener(this));
        rightButton.setOnClickListener(new CloudInfoMenuListener(this));
        listView.setOnItemLongClickListener(new CloudInfoItemLongClickListener(this));
        listView.setOnItemClickListener(new CloudInfoItemClickListener(this));
        // The listener is kept in a field so onDestroy can clear exactly this instance.
        alarmListener = new CloudInfoAdapterCallback(this);
        manager.setPrimaryListener(alarmListener);
    }

    @Override
    protected void onDestroy()
    {
        CloudMessageManager.getInstance().clearPrimaryListener(alarmListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        // Back is consumed on key up and routed to goBack instead of the default back
        // handling; returns true.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP)
        {
            goBack();
        }
        else
        {
            // Every key other than a released Back goes to the default handling.
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}

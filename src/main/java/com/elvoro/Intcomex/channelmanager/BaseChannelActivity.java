/*
 * Base for screens that list devices and their channels in an expandable list. Subclasses supply
 * rebuildRows and updateMenuSelection; the latter decides each row's selected flag as the build
 * methods turn cloud devices or device connections into PlaybackChannel groups of channel entries.
 * setupListeners hooks list refresh and per-connection notifications to this activity, and
 * refreshDevices starts a status wait task that holds a DataChangeListener.
 */
package com.elvoro.Intcomex.channelmanager;

import android.widget.BaseExpandableListAdapter;

import com.elvoro.Intcomex.channelmanager.playback.DefaultPlaybackChannel;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ChannelExpandableListView;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.DeviceStatusWaitTask;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseChannelActivity extends BaseActivity {
    public BaseExpandableListAdapter  adapter;
    public List                       channels;
    public ChannelExpandableListView  channelList;
    /**
     * These lists start empty, and this class never fills them itself.
     */
    protected ArrayList               deviceGroups;
    protected ArrayList               deviceItems;

    public BaseChannelActivity() {
        adapter = null;
        channels = new ArrayList();
        deviceGroups = new ArrayList();
        deviceItems = new ArrayList();
    }

    abstract protected void rebuildRows();

    abstract protected boolean updateMenuSelection(ChannelEntry channelEntry);

    protected void setupListeners() {
        channelList.setOnRefreshCallback(new ActivityRefreshListener(this));
        // The setListener call sits in the loop's update clause, so every connection in
        // DeviceManager gets its own MainThreadNotifier and the loop body is empty.
        for (Iterator iterator = DeviceManager.getInstance().devices.iterator(); iterator.hasNext(); ((DeviceConnection) iterator
                .next()).setListener(new MainThreadNotifier(this)))
            ;
    }

    protected final void refreshDevices() {
        (new DeviceStatusWaitTask(new DataChangeListener(this), false)).execute(null, null, null);
    }

    protected final PlaybackChannel buildDeviceGroup(CloudDevice device) {
        ArrayList channels = new ArrayList();
        for (Iterator iterator = device.channels.iterator(); iterator.hasNext();) {
            // The fully qualified name is needed because the imported CameraChannel is a different
            // class from the device model's.
            com.elvoro.Intcomex.devicemanager.model.CameraChannel channel = (com.elvoro.Intcomex.devicemanager.model.CameraChannel) iterator
                    .next();
            ChannelEntry item = new DefaultPlaybackChannel(
                    channel.cameraItem.getDeviceSerialNo(),
                    device.getLastUpdate(),
                    channel.getChannelNo(),
                    channel.cameraItem.getCameraName());
            // Selection is decided per entry by the subclass hook before the entry is stored.
            item.selected = updateMenuSelection(item);
            channels.add(item);
        }

        return new PlaybackChannel(
                device.getName(),
                device.getSerial(),
                device.getLastUpdate(),
                device.deviceType,
                channels,
                ListItemType.DEVICE_SP7,
                device.isOnline());
    }

    protected final PlaybackChannel buildGroup(DeviceConnection connection, int channelType) {
        ArrayList channelItems = new ArrayList();
        // The online channel list is fetched again on every pass, and each item is cast to
        // CameraChannel.
        for (int j = 0; j < connection.getOnlineChannels().size(); j++) {
            CameraChannel channel = (CameraChannel) connection.getOnlineChannels().get(j);
            // channels of type 3 are left out when the requested type is 2
            if (3 == channel.channelType && 2 == channelType) {
                // For example, with channelType 2 a channel of type 3 is skipped, while with
                // channelType 1 the same channel is kept.
                continue;
            }
            ChannelEntry item = new DeviceChannelItem(
                    connection.getSerial(),
                    connection.getLastUpdate(),
                    channel.channelType,
                    channel.channelNo,
                    channel.getName());
            item.selected = updateMenuSelection(item);
            channelItems.add(item);
        }

        return new PlaybackChannel(connection.getName(),
                connection.getSerial(),
                connection.getLastUpdate(),
                connection.deviceType,
                channelItems,
                ListItemType.DEVICE,
                connection.isOnline());
    }
}

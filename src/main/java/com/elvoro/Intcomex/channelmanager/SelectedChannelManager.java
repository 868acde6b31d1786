/*
 * Keeps one process-wide, in-memory list of channel entries and the channel chosen for playback,
 * and mirrors the list into the selectedchannel store. Bulk edits (add, set, clear, and the
 * filters that drop entries no longer backed by a local device or cloud device) change the list
 * and then call syncChannels, which deletes every stored row and reinserts the list in order,
 * refreshing each entry's sourceId. The per-device and per-name removals instead delete matching
 * rows directly and leave the other rows and sourceIds as they were. Entries with channelType 0
 * point at a local DeviceConnection through channelId; type 1 entries point at a cloud device
 * through deviceName.
 */
package com.elvoro.Intcomex.channelmanager;

import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sp7.Sp7Manager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton that holds the live channel list and the selected playback channel. Most edits to the
 * list rewrite the stored selectedchannel rows through syncChannels.
 */
public final class SelectedChannelManager
{
    private static String TAG = "SelectedChannelManager";
    /**
     * Created lazily on the first getInstance call; the class lock makes concurrent first calls
     * get the same instance.
     */
    private static SelectedChannelManager instance = null;
    /**
     * Held only in memory, since no method here stores it; removeChannelsOfDevice,
     * removeChannelsByName and removeKind1Channels clear it when it belongs to the entries they
     * remove.
     */
    private TimedChannel selectedChannel = null;
    /**
     * Raw list whose elements are cast to ChannelItem; its order is the order in which
     * syncChannels writes the rows.
     */
    private final ArrayList channels = new ArrayList();

    private SelectedChannelManager() {
    }

    public static synchronized SelectedChannelManager getInstance()
    {
        if (instance == null) {
            instance = new SelectedChannelManager();
        }
        return instance;
    }

    // Rewrites the stored selected channels from the in-memory list
    private void syncChannels()
    {
        // Storage is wiped first and then refilled in list order. An empty list therefore leaves
        // no stored channels. Each entry's sourceId is overwritten with the id returned for its
        // new row.
        GlobalApplication.getInstance().getDataAccess().selectedChannelDao.deleteAllSelectedChannels();
        if (channels.size() > 0) {
            DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
            Iterator iterator = channels.iterator();
            ChannelItem channelItem;
            while (iterator.hasNext()) {
                channelItem = (ChannelItem)iterator.next();
                channelItem.sourceId = db.selectedChannelDao.insertSelectedChannel(channelItem);
            }
        }
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException for an index outside 0..size-1 before
     * storage is touched, so a bad index leaves the stored rows as they were.
     */
    public final void removeChannelAt(int index)
    {
        channels.remove(index);
        syncChannels();
    }

    /**
     * Removes type 0 entries whose channelId equals deviceId and deletes that device's stored rows
     * by id instead of rewriting the table. Example: list [A(type 0, id 5), B(type 1), C(type 0,
     * id 5)] with deviceId 5 leaves [B], and B's stored row and sourceId stay unchanged.
     */
    public final void removeChannelsOfDevice(long deviceId)
    {
        ArrayList toBeRemoved = new ArrayList();
        ChannelItem channelItem;
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            channelItem = (ChannelItem)iterator.next();
            if ((channelItem.channelType == 0) && (channelItem.channelId == deviceId)) {
                toBeRemoved.add(channelItem);
            }
        }

        if (toBeRemoved.size() > 0) {
            channels.removeAll(toBeRemoved);
        }

        // The delete runs even when nothing matched in memory, so stored rows for the device are
        // removed in any case.
        GlobalApplication.getInstance().getDataAccess().selectedChannelDao.deleteSelectedByDeviceId(deviceId);
        if ((selectedChannel != null) && (selectedChannel.channelType == 0) && (selectedChannel.channelId == deviceId)) {
            selectedChannel = null;
        }
    }

    public final void setSelectedChannel(TimedChannel channel)
    {
        selectedChannel = channel;
    }

    public final void removeUnmatchedChannels(DeviceConnection dev)
    {
        ArrayList toBeRemoved = new ArrayList();
        Iterator iterator = channels.iterator();

        while (iterator.hasNext())
        {
            ChannelItem channelItem = (ChannelItem)iterator.next();
            // Only entries whose channelId equals this device's getLastUpdate value are checked;
            // all other entries are kept whatever they hold.
            if (channelItem.channelId == dev.getLastUpdate())
            {
                boolean contains = false;

                Iterator channelIterator = dev.getChannelsCopy().iterator();
                while (channelIterator.hasNext()) {
                    CameraChannel cameraChannel = (CameraChannel)channelIterator.next();
                    // An entry counts as still present when some camera channel has the same
                    // stream type and channel number.
                    if ((cameraChannel.channelType == channelItem.streamType) && (cameraChannel.channelNo == channelItem.channelIndex)) {
                        contains = true;
                        break;
                    }
                }

                if (!contains) {
                    toBeRemoved.add(channelItem);
                }
            }
        }

        // Storage is rewritten only when something was removed, sparing a full delete and reinsert
        // when the device still has every listed channel.
        if (toBeRemoved.size() > 0)
        {
            channels.removeAll(toBeRemoved);
            syncChannels();
        }
    }

    /**
     * Cloud counterpart of removeChannelsOfDevice: type 1 entries are matched by exact deviceName,
     * and stored rows are deleted through deleteSelectedByReserve1 with the same name rather than
     * by a rewrite.
     */
    public final void removeChannelsByName(String deviceName)
    {
        ArrayList toBeRemoved = new ArrayList();
        ChannelItem channelItem;
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            channelItem = (ChannelItem)iterator.next();
            if ((channelItem.channelType == 1) && (channelItem.deviceName.equals(deviceName)))
                toBeRemoved.add(channelItem);
        }
        if (toBeRemoved.size() > 0) {
            channels.removeAll(toBeRemoved);
        }
        GlobalApplication.getInstance().getDataAccess().selectedChannelDao.deleteSelectedByReserve1(deviceName);
        if ((selectedChannel != null) && (selectedChannel.channelType == 1) && (selectedChannel.deviceName.equals(deviceName)))
            selectedChannel = null;
    }

    public final void addChannels(ArrayList extraChannels)
    {
        // Appends without checking what is already listed, so a duplicate entry is kept and stored
        // as its own row.
        channels.addAll(extraChannels);
        syncChannels();
    }

    public final void setChannels(ArrayList channels)
    {
        // The caller's list is copied into the field rather than kept, so later changes to that
        // list don't reach this manager, though the elements are shared.
        this.channels.clear();
        this.channels.addAll(channels);
        syncChannels();
    }

    /**
     * Loads the stored list from the selectedchannel table in place of the current one, and
     * returns the DAO's result.
     */
    public final boolean persistChannels()
    {
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        // No syncChannels follows, because this reads from the table instead of writing it.
        return db.selectedChannelDao.loadSelectedChannels(channels);
    }

    public final void removeKind1Channels()
    {
        ArrayList toBeRemoved = new ArrayList();
        ChannelItem channelItem;
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            channelItem = (ChannelItem)iterator.next();
            if (channelItem.channelType == 1) {
                toBeRemoved.add(channelItem);
            }
        }
        // Storage is rewritten only when at least one type 1 entry was removed, but a type 1
        // selection is cleared either way.
        if (toBeRemoved.size() > 0) {
            channels.removeAll(toBeRemoved);
            syncChannels();
        }
        if ((selectedChannel != null) && (selectedChannel.channelType == 1)) {
            selectedChannel = null;
        }
    }

    /**
     * Shallow copy: callers may reorder it freely, but the ChannelItem objects are shared.
     */
    public final ArrayList<ChannelItem> copyChannels()
    {
        return (ArrayList<ChannelItem>)channels.clone();
    }

    public final void clearChannels()
    {
        // syncChannels deletes before it checks the size, so clearing the list also empties the
        // stored table.
        channels.clear();
        syncChannels();
    }

    public final void removeInvalidChannels()
    {
        ArrayList toBeRemoved = new ArrayList();
        Iterator iterator = channels.iterator();
        while (iterator.hasNext()) {
            ChannelItem channelItem = (ChannelItem)iterator.next();
            // Starts false, so an entry whose channelType is neither 0 nor 1 falls through the
            // default case and is always removed.
            boolean found = false;
            // 0: channel of a local device, 1: channel of a cloud device
            switch (channelItem.channelType)
            {
                case 0:
                    Iterator deviceIterator = DeviceManager.getInstance().copyDevices().iterator();
                    while (deviceIterator.hasNext())
                    {
                        DeviceConnection device = (DeviceConnection)deviceIterator.next();
                        // Only the first device whose getLastUpdate equals channelId is searched;
                        // the break after its channel loop ends the device scan whether or not the
                        // channel was found.
                        if (device.getLastUpdate() == channelItem.channelId)
                        {
                            Iterator channelIterator = device.getChannelsCopy().iterator();
                            while (channelIterator.hasNext())
                            {
                                CameraChannel cameraChannel = (CameraChannel)channelIterator.next();
                                // Same match rule as removeUnmatchedChannels: streamType against
                                // channelType and channelIndex against channelNo.
                                if ((cameraChannel.channelType == channelItem.streamType) && (cameraChannel.channelNo == channelItem.channelIndex))
                                {
                                    found = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                case 1:
                    Iterator cloudIterator = Sp7Manager.getInstance().getDeviceListCopy().iterator();
                    while (cloudIterator.hasNext())
                    {
                        CloudDevice cloud = (CloudDevice)cloudIterator.next();
                        // A cloud entry's deviceName holds the serial it is matched against.
                        if (cloud.getSerial().equals(channelItem.deviceName))
                        {
                            Iterator cloudChannelIterator = cloud.channels.iterator();
                            while (cloudChannelIterator.hasNext())
                            {
                                com.elvoro.Intcomex.devicemanager.model.CameraChannel item = (com.elvoro.Intcomex.devicemanager.model.CameraChannel)cloudChannelIterator.next();
                                // Cloud channels are matched by channel number alone; streamType
                                // plays no part for type 1 entries.
                                if (item.getChannelNo() == channelItem.channelIndex)
                                {
                                    found = true;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }

            if (!found) {
                toBeRemoved.add(channelItem);
            }
        }

        if (toBeRemoved.size() > 0)
        {
            channels.removeAll(toBeRemoved);
            syncChannels();
        }
    }

    public final TimedChannel getSelectedChannel()
    {
        return selectedChannel;
    }
}

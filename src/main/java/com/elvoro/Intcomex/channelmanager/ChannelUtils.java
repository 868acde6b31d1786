/*
 * Static helpers that relate channel rows to each other, to the SP7 device list and to the live
 * selection. syncSelection copies one entry's selected flag to the same channel's rows in other
 * groups. isDeviceAvailable filters out SP7 rows whose device or camera is gone, and
 * indexInLiveList finds an entry's slot in SelectedChannelManager's list. Type 0 entries are
 * identified by channelId and type 1 entries by their display name. In both cases the channel and
 * stream numbers must also match.
 */
package com.elvoro.Intcomex.channelmanager;

import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.sp7.Sp7Manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelUtils {
    /**
     * Walks every entry of every group and gives each other entry of the same type the same
     * selected flag when it names the same channel. The source entry itself is skipped by
     * identity, and entries of types other than 0 and 1 are never changed.
     */
    public static void syncSelection(ChannelEntry channelEntry, List<ChannelGroup> channelGroups) {
        Iterator<ChannelGroup> iterator = channelGroups.iterator();
        while (iterator.hasNext()) {
            ArrayList<? extends ChannelEntry> channelEntries = (ArrayList<? extends ChannelEntry>) iterator
                    .next().items;
            Iterator<? extends ChannelEntry> entryIterator = channelEntries.iterator();
            while (entryIterator.hasNext()) {
                ChannelEntry item = entryIterator.next();
                if (item != channelEntry && item.channelType == channelEntry.channelType) {
                    switch (item.channelType) {
                        // Type 0 rows match on channelId plus channel and stream numbers.
                        case 0: {
                            if (item.channelId == channelEntry.channelId
                                    && item.channelNo == channelEntry.channelNo
                                    && item.streamNo == channelEntry.streamNo) {
                                item.selected = channelEntry.selected;
                            }
                            break;
                        }
                        // Type 1 rows match on displayName, which must be non-null on every
                        // compared entry or equals throws.
                        case 1: {
                            if (item.displayName.equals(channelEntry.displayName)
                                    && item.channelNo == channelEntry.channelNo
                                    && item.streamNo == channelEntry.streamNo) {
                                item.selected = channelEntry.selected;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 0 entries are always available. Type 1 entries are available only when a current SP7
     * device has a serial equal to displayName and a camera with the entry's streamNo as its
     * channel number. Any other type is unavailable. Each call takes a
     * fresh copy of the device list.
     */
    public static boolean isDeviceAvailable(ChannelEntry entry) {
        boolean available = true;
        if (entry.channelType != 0) {
            if (entry.channelType == 1) {
                ArrayList<CloudDevice> devices = Sp7Manager.getInstance().getDeviceListCopy();
                for (CloudDevice device : devices) {
                    if (!entry.displayName.equals(device.getSerial())) {
                        continue;
                    }
                    for (CameraChannel channel : (ArrayList<CameraChannel>) device.channels) {
                        if (entry.streamNo == channel.getChannelNo()) {
                            return true;
                        }
                    }
                    // Only the first device whose serial matches is searched. If it has no camera
                    // with that stream number, the result is false and later devices are not
                    // checked.
                    break;
                }
                return false;
            }
            available = false;
        }
        return available;
    }

    /**
     * Returns the position of the first live slot that names this entry, or -1. The entry's
     * channelNo is compared with the slot's streamType and its streamNo with the slot's
     * channelIndex, the same pairing saveSelection uses when it builds ChannelItem. Each call
     * copies the list, so the index refers to that snapshot.
     */
    public static int indexInLiveList(ChannelEntry channelEntry) {
        ArrayList<ChannelItem> vLiveChannels = SelectedChannelManager.getInstance()
                .copyChannels();
        for (int index = 0; index < vLiveChannels.size(); index++) {
            ChannelItem liveChannel = vLiveChannels.get(index);
            if (channelEntry.channelType == 0) {
                if (channelEntry.channelType == liveChannel.channelType
                        && channelEntry.channelId == liveChannel.channelId
                        && channelEntry.channelNo == liveChannel.streamType
                        && channelEntry.streamNo == liveChannel.channelIndex) {
                    return index;
                }
            } else if (channelEntry.channelType == 1
                    && channelEntry.channelType == liveChannel.channelType
                    && liveChannel.deviceName.equals(channelEntry.displayName)
                    && channelEntry.channelNo == liveChannel.streamType
                    && channelEntry.streamNo == liveChannel.channelIndex) {
                // Type 1 compares the slot's deviceName, which must then be non-null, with the
                // entry's displayName.
                return index;
            }
        }
        return -1;
    }
}

/*
 * Fills a DeviceSelection with the device and channel that match a ChannelItem, searching one of
 * two registries chosen by the item's channelType. Type 0 searches DeviceManager's connections and
 * copies of their CameraChannel lists. Type 1 searches Sp7Manager's copied cloud device list and
 * each device's model channels. Any other type leaves the selection untouched. Fields are written
 * only on a match, so a caller should clear the selection first if stale values matter.
 */
package com.elvoro.Intcomex.util;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.sp7.Sp7Manager;

import java.util.Iterator;

/**
 * 提供按照给定的通道对象选择对应的设备和通道的静态方法。
 */
public final class DeviceSelector {

    public static void selectTarget(DeviceSelection selection, ChannelItem channel) {
        if (channel.channelType == 0) {
            DeviceConnection ss1000;
            Iterator<CameraChannel> channelIterator;

            for (Iterator<DeviceConnection> iterator = DeviceManager.getInstance().devices.iterator(); iterator.hasNext();) {
                ss1000 = iterator.next();
                // A connection matches when getLastUpdate() equals the item's channelId, and the
                // first match ends the whole search.
                if(ss1000.getLastUpdate()== channel.channelId) {
                    selection.device = ss1000;
                    channelIterator = ss1000.getChannelsCopy().iterator();
                    while(channelIterator.hasNext()) {
                        CameraChannel targetChannel = channelIterator.next();
                        // Both streamType and channelIndex must agree; if no channel does, device
                        // is set but channel keeps whatever it held before.
                        if (targetChannel.channelType == channel.streamType && targetChannel.channelNo == channel.channelIndex) {
                            selection.channel = targetChannel;
                            return;
                        }
                    }
                    return;
                }
            }
        } else if (channel.channelType == 1) {
            for (Iterator<CloudDevice> iterator = Sp7Manager.getInstance().getDeviceListCopy().iterator(); iterator.hasNext();) {
                CloudDevice device = iterator.next();
                // A device with no serial is skipped, so devices after it are still
                // checked.
                if (device.getSerial() == null) {
                    continue;
                }

                if (device.getSerial().equals(channel.deviceName)) {
                    selection.device = device;

                    for (Iterator<com.elvoro.Intcomex.devicemanager.model.CameraChannel> channelIterator2 = device.channels.iterator(); channelIterator2.hasNext();) {
                        com.elvoro.Intcomex.devicemanager.model.CameraChannel targetChannel = channelIterator2.next();
                        // Cloud channels match on channel number alone; stream type is not
                        // compared in this branch.
                        if (targetChannel.getChannelNo() == channel.channelIndex) {
                            selection.channel = targetChannel;
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}

/*
 * Channel row of type 0; the device serial is passed through as the entry's deviceName.
 */
package com.elvoro.Intcomex.channelmanager;

public final class DeviceChannelItem extends ChannelEntry {

    public DeviceChannelItem(String channelName, long channelId, int channelNo, int streamNo, String deviceSerial) {
        super(0, channelName, channelId, channelNo, streamNo, deviceSerial);
    }
}

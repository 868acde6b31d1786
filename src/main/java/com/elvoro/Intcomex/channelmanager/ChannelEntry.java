/*
 * Holds one selectable channel row: its type, names, channel id, channel and stream numbers, and a
 * selected flag that ChannelUtils copies to the same channel's other rows.
 */
package com.elvoro.Intcomex.channelmanager;

public class ChannelEntry {

    public boolean selected;

    /**
     * ChannelUtils matches type 0 entries by channelId and type 1 entries by displayName; it never
     * matches other types.
     */
    public int channelType;

    public String deviceName;

    public long channelId;

    public String displayName;

    public int channelNo;

    public int streamNo;

    public ChannelEntry(int channelType, String displayName, long channelId, int channelNo, int streamNo, String deviceName) {
        this.channelType = channelType;
        this.displayName = displayName;
        this.channelId = channelId;
        this.channelNo = channelNo;
        this.streamNo = streamNo;
        this.deviceName = deviceName;
    }
}

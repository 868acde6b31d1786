/*
 * Describes one live-view slot as SelectedChannelManager stores it: channel type, channel id,
 * source id, device name, stream type and channel index. A value of -1 or null means unset.
 */
package com.elvoro.Intcomex.channelmanager;

public class ChannelItem {
    public int channelIndex;

    public int streamType;

    public long sourceId;

    public long channelId;

    public String deviceName;

    public int channelType;

    /**
     * Marks every field unset, so the item can serve as an empty target for copyTo.
     */
    public ChannelItem() {
        this.channelType = -1;
        this.sourceId = -1L;
        this.channelId = -1L;
        this.streamType = -1;
        this.channelIndex = -1;
        this.deviceName = null;
    }

    /**
     * sourceId is not a parameter here and stays -1.
     */
    public ChannelItem(int channelType, long channelId, String deviceName, int streamType, int channelIndex) {
        this.sourceId = -1L;
        this.channelType = channelType;
        this.channelId = channelId;
        this.deviceName = deviceName;
        this.streamType = streamType;
        this.channelIndex = channelIndex;
    }

    /**
     * Copies all six fields into dst, which lets onCreate keep its own copy of each live slot.
     */
    public final void copyTo(ChannelItem dst) {
        dst.channelIndex = this.channelIndex;
        dst.streamType = this.streamType;
        dst.channelId = this.channelId;
        dst.sourceId = this.sourceId;
        dst.deviceName = this.deviceName;
        dst.channelType = this.channelType;
    }
}

package com.elvoro.Intcomex.channelmanager.playback;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;

/**
 * Device row of a channel list: a ChannelGroup that also stores the device serial (deviceId),
 * the stored device id (index), the device kind (deviceKey, 0 local, 1 cloud) and whether the
 * device is online (enabled).
 */
public final class PlaybackChannel extends ChannelGroup
{
    public String deviceId;
    public int deviceKey = -1;
    public long index = -1;
    public boolean enabled = true;

    public PlaybackChannel(String name, String sourceType, long sourceID, int channelNo, ArrayList entries, ListItemType lit,
            boolean autoPlay)
    {
        super(name, entries, lit);
        this.deviceId = sourceType;
        this.index = sourceID;
        this.deviceKey = channelNo;
        this.enabled = autoPlay;
    }
}

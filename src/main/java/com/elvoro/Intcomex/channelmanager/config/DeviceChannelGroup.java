package com.elvoro.Intcomex.channelmanager.config;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;

/**
 * Adds the stored group id as sourceId to a ChannelGroup.
 */
public final class DeviceChannelGroup extends ChannelGroup
{
    public long sourceId;

    public DeviceChannelGroup(long sourceGroupId, String name, ArrayList ext, ListItemType deviceSearch)
    {
        super(name, ext, deviceSearch);
        this.sourceId = sourceGroupId;
    }
}

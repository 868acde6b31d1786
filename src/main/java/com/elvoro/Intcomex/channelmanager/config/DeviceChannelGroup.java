package com.elvoro.Intcomex.channelmanager.config;

import com.elvoro.Intcomex.channelmanager.ChannelGroupNode;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;

/**
 * Adds the stored group id as sourceId to a ChannelGroupNode.
 */
public final class DeviceChannelGroup extends ChannelGroupNode
{
    public long sourceId;

    public DeviceChannelGroup(long sourceGroupId, String name, ArrayList ext, ListItemType deviceSearch)
    {
        super(name, ext, deviceSearch);
        this.sourceId = sourceGroupId;
    }
}

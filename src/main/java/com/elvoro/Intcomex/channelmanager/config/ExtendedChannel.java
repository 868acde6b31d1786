/*
 * A ChannelEntry carrying an alias; the constructor passes the shared fields to ChannelEntry and
 * keeps deviceId privately in serial instead of passing it up.
 */
package com.elvoro.Intcomex.channelmanager.config;

import com.elvoro.Intcomex.channelmanager.ChannelEntry;

public final class ExtendedChannel extends ChannelEntry
{
    public String alias = "";
    private long serial = 0L;

    public ExtendedChannel(int type, String deviceName, long deviceId, long channelId, int channelNo, int subChannelNo, String channelName, String alias)
    {
        super(type, deviceName, channelId, channelNo, subChannelNo, channelName);
        this.serial = deviceId;
        this.alias = alias;
    }
}

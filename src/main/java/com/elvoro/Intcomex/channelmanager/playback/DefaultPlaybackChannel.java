/*
 * Subclass of ChannelEntry whose constructor fixes the first argument to 1 and the fourth to -1,
 * and passes the remaining values through unchanged.
 */
package com.elvoro.Intcomex.channelmanager.playback;

import com.elvoro.Intcomex.channelmanager.ChannelEntry;

public final class DefaultPlaybackChannel extends ChannelEntry
{
    public DefaultPlaybackChannel(String sourceType, long id, int channelNo, String name)
    {
        super(1, sourceType, id, -1, channelNo, name);
    }
}

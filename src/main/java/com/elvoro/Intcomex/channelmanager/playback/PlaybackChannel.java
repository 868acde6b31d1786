package com.elvoro.Intcomex.channelmanager.playback;

import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;

/**
 * Playback variant of ChannelGroup that also stores the source type (in sourceName), the source
 * id, the channel number and the autoPlay flag.
 */
public final class PlaybackChannel extends ChannelGroup
{
    public String sourceName;
    public int channelNo = -1;
    public long sourceId = -1;
    public boolean autoPlay = true;

    public PlaybackChannel(String name, String sourceType, long sourceID, int channelNo, ArrayList entries, ListItemType lit,
            boolean autoPlay)
    {
        super(name, entries, lit);
        this.sourceName = sourceType;
        this.sourceId = sourceID;
        this.channelNo = channelNo;
        this.autoPlay = autoPlay;
    }
}

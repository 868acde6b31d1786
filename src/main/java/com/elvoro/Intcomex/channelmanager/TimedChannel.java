/*
 * A ChannelItem with an enabled flag and a Calendar start time. The constructor always overwrites
 * the false default of enabled and stores startTime as given.
 */
package com.elvoro.Intcomex.channelmanager;

import java.util.Calendar;

public final class TimedChannel extends ChannelItem {
    public boolean enabled = false;
    public Calendar startTime;

    public TimedChannel(int id, long devId, String name, int type, int channel, boolean enabled, Calendar startTime) {
        super(id, devId, name, type, channel);
        this.enabled = enabled;
        this.startTime = startTime;
    }
}

package com.elvoro.Intcomex.channelmanager;

import android.widget.BaseExpandableListAdapter;

/**
 * Common base of the two channel list adapters (live and playback), so BaseChannelActivity can
 * hold either one.
 */
public abstract class ChannelTreeAdapterBase extends BaseExpandableListAdapter {
}

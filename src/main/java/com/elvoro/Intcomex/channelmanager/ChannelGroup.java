package com.elvoro.Intcomex.channelmanager;

import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;

/**
 * One group row of a channel list; its children are ChannelEntry items. The playback time rows
 * are groups with no list (items is null), which count as having no channels.
 */
public class ChannelGroup {
    public String name;

    public ArrayList items;

    public ListItemType type;

    public ChannelGroup(String name, ArrayList items, ListItemType type) {
        this.name = name;
        this.items = items;
        this.type = type;
    }

    public final int getChannelCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * True when the group has channels and every one of them is selected.
     */
    public final boolean isAllSelected() {
        if (getChannelCount() == 0) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!((ChannelEntry) items.get(i)).selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one channel of the group is selected.
     */
    public final boolean hasSelection() {
        for (int i = 0; i < getChannelCount(); i++) {
            if (((ChannelEntry) items.get(i)).selected) {
                return true;
            }
        }
        return false;
    }
}

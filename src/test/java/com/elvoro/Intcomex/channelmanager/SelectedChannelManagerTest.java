/*
 * Checks that persistChannels stores the live list and reads it back in the same order, so that
 * copyChannels afterwards reflects the table. The list includes two entries with the same channel
 * id and different indices, plus a cloud entry with its device name. After removeChannelAt(0) and
 * another persist, the cloud entry moves to the front.
 */
package com.elvoro.Intcomex.channelmanager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectedChannelManagerTest {

    @Test
    public void liveListIsKeptInTheTableInItsOrder() {
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        // Both local entries share channel id 7 and differ only in index (3, then 1), so order
        // rather than id tells them apart.
        live.add(new ChannelItem(0, 7L, null, 0, 3));
        live.add(new ChannelItem(1, 2L, "C12345678", -1, 1));
        live.add(new ChannelItem(0, 7L, null, 0, 1));
        SelectedChannelManager manager = SelectedChannelManager.getInstance();
        manager.setChannels(live);

        // persistChannels replaces the list in memory with what the selectedchannel table holds
        manager.persistChannels();
        ArrayList<ChannelItem> stored = manager.copyChannels();
        assertEquals(3, stored.size());
        assertEquals(3, stored.get(0).channelIndex);
        assertEquals(1, stored.get(1).channelType);
        assertEquals("C12345678", stored.get(1).deviceName);
        assertEquals(1, stored.get(2).channelIndex);
        assertEquals(7L, stored.get(2).channelId);

        // Removing index 0 drops the channel-3 entry, so the cloud entry becomes first once the
        // table is read back.
        manager.removeChannelAt(0);
        manager.persistChannels();
        assertEquals(2, manager.copyChannels().size());
        assertEquals(1, manager.copyChannels().get(0).channelType);
    }
}

/*
 * Checks ChannelGroupManager's favourite rules. Up to 32 groups are accepted and names must be
 * unique. Removing one frees both a slot and its name. saveAllGroups reads the groups and their
 * channel items back from storage in insertion order. The manager is a singleton, so the test
 * first reloads it from storage before adding anything.
 */
package com.elvoro.Intcomex.channelmanager.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelGroupManagerTest {

    /**
     * Each group holds one item whose channel id is channelNo, so the channel read back identifies
     * the group.
     */
    private static ChannelGroup group(String name, int channelNo) {
        ChannelGroup group = new ChannelGroup(name);
        group.addItem(new ChannelItem("", 0, 1L, 0, channelNo, "", ""));
        return group;
    }

    @Test
    public void favouritesAreAtMost32WithUniqueNamesAndAreReadBack() {
        ChannelGroupManager manager = ChannelGroupManager.getInstance();
        manager.saveAllGroups();
        for (int i = 1; i <= 32; i++) {
            assertTrue(manager.addGroup(group("Favourite " + i, i)));
        }
        // Refused because the cap of 32 is reached.
        assertFalse(manager.addGroup(group("Favourite 33", 33)));

        ArrayList<ChannelGroup> groups = manager.copyGroups();
        manager.removeGroup(groups.get(0).id);
        // Refused for its duplicate name even though a slot is free.
        assertFalse(manager.addGroup(group("Favourite 2", 2)));
        // The removed group's name can be reused, here with channel 9.
        assertTrue(manager.addGroup(group("Favourite 1", 9)));

        // saveAllGroups reloads the favourites and their channels from the tables
        manager.saveAllGroups();
        groups = manager.copyGroups();
        assertEquals(32, groups.size());
        // The re-added Favourite 1 comes back last, at index 31, after the 31 groups kept from the
        // first round.
        assertEquals("Favourite 2", groups.get(0).name);
        assertEquals("Favourite 1", groups.get(31).name);
        assertEquals(1, groups.get(31).items.size());
        assertEquals(9, groups.get(31).items.get(0).channelId);
    }
}

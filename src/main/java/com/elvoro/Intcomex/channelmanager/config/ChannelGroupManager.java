/*
 * Keeps the process-wide list of favorite channel groups in step with storage. addGroup inserts a
 * group row, takes its id, then inserts each item row; removeGroup and removeEmptyGroups delete
 * stored groups and drop them from memory. saveAllGroups fills the list from the favorite tables,
 * and refreshChannelNames then copies current device and channel names into every item from the
 * local device list (type 0) or the cloud device list (type 1). Most methods hold the instance
 * lock; refreshChannelNames and removeEmptyGroups don't, and the latter goes through copyGroups
 * and setGroups, which do.
 */
package com.elvoro.Intcomex.channelmanager.config;

import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.database.FavoriteItemDao;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChannelGroupManager
{
    private static ChannelGroupManager instance = null;
    /**
     * Not final: removeEmptyGroups swaps in a new list through setGroups, so copies taken earlier
     * by copyGroups no longer follow it.
     */
    private ArrayList groups = new ArrayList();

    private ChannelGroupManager() {}

    public static synchronized ChannelGroupManager getInstance()
    {
        if (instance == null) {
            instance = new ChannelGroupManager();
        }
        return instance;
    }

    private synchronized void setGroups(ArrayList newGroups)
    {
        groups = newGroups;
    }

    public final synchronized void removeGroup(long id)
    {
        // Storage is deleted even when no group with this id is in memory.
        GlobalApplication.getInstance().getDataAccess().deleteFavoriteGroup(id);
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChannelGroup group = (ChannelGroup)iterator.next();
            if (group.id == id) {
                // Breaking right after remove stops the iterator from moving on over the changed
                // list, where next could throw ConcurrentModificationException.
                groups.remove(group);
                break;
            }
        }
    }

    public final synchronized boolean addGroup(ChannelGroup group)
    {
        long sourceId;

        if (group == null) {
            return false;
        }
        // at most 32 groups
        if (groups.size() >= 32) {
            return false;
        }
        // Names are compared exactly, so "Home" and "home" can both exist; a rejected duplicate is
        // traced and leaves storage untouched.
        if (hasGroupNamed(group.name))
        {
            LogUtil.trace();
            return false;
        }

        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();

        if (group == null) {
            sourceId = -1L;
        }

        else {
            sourceId = db.groupDao.insertFavorite(group);
            // -1 from insertFavorite means no group row was written; the group then gets no id and
            // no item rows, and is not added to the list.
            if (-1L == sourceId) {
                sourceId = -1L;
            }
            else {
                // The id goes into the items before they are inserted, so each item row carries
                // its group's id. Example: insertFavorite returns 7 for a group of three items,
                // each item gets groupId 7 and three item rows are written.
                group.setId(sourceId);
                FavoriteItemDao favoriteItemDao = db.favoriteItemDao;
                if (group != null) {
                    Iterator itemIterator = group.items.iterator();
                    do {
                        if (!itemIterator.hasNext()) {
                            break;
                        }
                        ChannelItem channelItem = (ChannelItem)itemIterator.next();
                        favoriteItemDao.insertFavoriteItem(channelItem);
                    }
                    while (true);
                }
            }
        }

        if (-1L == sourceId) {
            return false;

        }
        else
        {
            groups.add(group);
            return true;
        }
    }

    public final synchronized boolean hasGroupNamed(String name)
    {
        Iterator iterator = groups.iterator();
        do
        {
            if (!iterator.hasNext()) break;
            if (((ChannelGroup)iterator.next()).name.equals(name)) {
                return true;
            }
        }
        while (0 == 0);
        return false;
    }

    public final synchronized ArrayList copyGroups()
    {
        // Shallow: the returned list can be changed freely, but the ChannelGroup objects in it are
        // the live ones.
        return (ArrayList)groups.clone();
    }

    /**
     * Reads the groups, then each group's items, from the favorite tables into the current list,
     * and ends by filling in display names.
     */
    public final synchronized void saveAllGroups()
    {
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();

        ArrayList groupList = groups;
        db.groupDao.loadFavorites(groupList);
        Iterator groupIterator = groupList.iterator();
        do
        {

            if (!groupIterator.hasNext()) break;
            ChannelGroup channelGroup = (ChannelGroup)groupIterator.next();
            db.favoriteItemDao.loadItemsOfFavorite(channelGroup);
        }
        while (0 == 0);

        // Names are refreshed last because the items must be loaded before they can be matched
        // against devices.
        refreshChannelNames();
    }

    // Fills in device and channel names from the current local and cloud device lists
    public final void refreshChannelNames()
    {
        Iterator groupIterator = groups.iterator();
        ChannelItem item;

        while (groupIterator.hasNext()) {

            Iterator itemIterator = ((ChannelGroup)groupIterator.next()).items.iterator();
            while (itemIterator.hasNext()) {
                item = (ChannelItem)itemIterator.next();
                // Both names start empty and are written back unconditionally, so an item with no
                // matching device or channel, or with a type other than 0 or 1, ends with empty
                // names.
                String name = "";
                String channelName = "";

                Iterator i;
                com.elvoro.Intcomex.devicemanager.model.CameraChannel cloudChannel;
                CameraChannel deviceChannel;
                switch (item.type)
                {
                    case 0:
                        for (i = DeviceManager.getInstance().devices.iterator(); i.hasNext(); ) {
                            DeviceConnection dev = (DeviceConnection)i.next();
                            // Local items match a device by its getLastUpdate value against
                            // deviceId, then a channel by channelType against moduleId and
                            // channelNo against channelId; only the first matching device is used.
                            if (dev.getLastUpdate() != item.deviceId) continue;
                            name = dev.getName();

                            for (Iterator iterator = dev.getChannelsCopy().iterator(); iterator.hasNext();) {
                                deviceChannel = (CameraChannel)iterator.next();
                                if ((deviceChannel.channelType != item.moduleId) ||
                                        (deviceChannel.channelNo != item.channelId)) continue;
                                channelName = deviceChannel.getName();
                                break;
                            }
                            break;

                        }


                        break;
                    case 1:
                        // Type 1 items are matched by the serial held in typeName, and by channelId
                        // alone.
                        for (i = Sp7Manager.getInstance().getDeviceListCopy().iterator(); i.hasNext(); ) {
                            CloudDevice cloud = (CloudDevice)i.next();
                            if (cloud.getSerial().equals(item.typeName)) {
                                name = cloud.getName();

                                for (Iterator channelIterator = cloud.channels.iterator(); channelIterator.hasNext(); ) {
                                    cloudChannel = (com.elvoro.Intcomex.devicemanager.model.CameraChannel)channelIterator.next();
                                    if (cloudChannel.getChannelNo() != item.channelId)
                                        continue;
                                    channelName = cloudChannel.getName();
                                    break;
                                }
                                break;
                            }
                        }


                }

                item.deviceName = name;
                item.channelName = channelName;
            }
        }
    }

    public final void removeEmptyGroups()
    {
        // Works from a snapshot, so the partition doesn't iterate the live list.
        ArrayList groupsCopy = copyGroups();
        ArrayList listToSave = new ArrayList();
        ArrayList listToDelete = new ArrayList();

        ChannelGroup group;
        Iterator iterator = groupsCopy.iterator();
        while (iterator.hasNext()) {
            group = (ChannelGroup)iterator.next();
            if (group.items.size() <= 0)
                listToDelete.add(group);
            else
                listToSave.add(group);
        }
        // Nothing changes when every group has items; otherwise the list is replaced by the
        // non-empty groups and each empty group's stored rows are deleted.
        if (listToDelete.size() > 0) {
            getInstance().setGroups(listToSave);

            iterator = listToDelete.iterator();
            while (iterator.hasNext()) {
                group = (ChannelGroup)iterator.next();
                GlobalApplication.getInstance().getDataAccess().deleteFavoriteGroup(group.id);
            }
        }
    }
}

/*
 * Round-trips data through DatabaseManager and reads it back after a simulated restart. Each test
 * writes through the DAO fields, then calls restart. That closes the helper, clears the
 * application's dataAccess field and calls initDataAccess, so reads go through a newly built
 * manager. The tests cover devices with channels and an encrypted password column, deletion
 * through DeviceManager, favourites, live channel selections, saved networks and cloud devices,
 * and the upgrade from schema version 3.
 */
package com.elvoro.Intcomex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sysconfig.SavedNetwork;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTablesTest {

    /** What the next process start sees: database.hik opened again through initDataAccess. */
    private static DatabaseManager restart() {
        GlobalApplication app = GlobalApplication.getInstance();
        // The old helper is closed and the cached field nulled by reflection before initDataAccess
        // runs, so the returned manager is not the instance that did the writing.
        app.getDataAccess().helper.close();
        ReflectionHelpers.setField(app, "dataAccess", null);
        app.initDataAccess(app);
        return app.getDataAccess();
    }

    private static DeviceConnection device(String name, String password) {
        DeviceConnection device = new DeviceConnection();
        device.setName(name);
        device.setIpAddress("127.0.0.1");
        device.setPort(8000);
        device.setInfo("admin");
        device.setPassword(password);
        return device;
    }

    @Test
    public void devicesAndTheirChannelsComeBackWithTheirPasswordsStoredEncrypted() {
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        DeviceConnection device = device("Front door", "12345");
        // The id from insertDevice is set on the device before the channels are attached and
        // saveDevice runs, so the save gets a device that already has its row id.
        device.setDeviceId(db.deviceDao.insertDevice(device));
        ArrayList channels = new ArrayList();
        // Both channels take the device's last-update value as their first argument and differ
        // only in name and in channel number, 1 and 2.
        channels.add(new CameraChannel(device.getLastUpdate(), "Gate", 0, 1, true));
        channels.add(new CameraChannel(device.getLastUpdate(), "Yard", 0, 2, true));
        device.setChannels(channels);
        assertTrue(db.saveDevice(device));

        db = restart();
        // Reads the stored column directly: it must not hold the plain text 12345, yet loading
        // through the manager below must give 12345 back.
        Cursor cursor = db.database.rawQuery("SELECT chDeviceLoginPwd FROM deviceinfo", null);
        cursor.moveToFirst();
        assertFalse("12345".equals(cursor.getString(0)));
        cursor.close();
        ArrayList<DeviceConnection> devices = new ArrayList<DeviceConnection>();
        db.loadDevicesWithChannels(devices);
        assertEquals(1, devices.size());
        assertEquals("Front door", devices.get(0).getName());
        assertEquals("12345", devices.get(0).getPassword());
        assertEquals(2, devices.get(0).getChannelsCopy().size());
        // The channels are expected back in insertion order, so index 1 is the second one added,
        // with channel number 2.
        assertEquals(2, ((CameraChannel) devices.get(0).getChannelsCopy().get(1)).channelNo);
    }

    @Test
    public void deletingADeviceRemovesItsRowsAndItsFavouriteItems() {
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        DeviceConnection device = device("Garage", "");
        long id = db.deviceDao.insertDevice(device);
        com.elvoro.Intcomex.channelmanager.config.ChannelItem item =
                new com.elvoro.Intcomex.channelmanager.config.ChannelItem();
        item.groupId = db.groupDao.insertFavorite(new ChannelGroup("Outside"));
        item.deviceId = id;
        item.type = 0;
        db.favoriteItemDao.insertFavoriteItem(item);
        DeviceManager.getInstance().saveDevices();

        // The delete goes through DeviceManager rather than the DAO. After restart, the test
        // expects neither the device nor the favourite item that points at it to remain.
        assertTrue(DeviceManager.getInstance().deleteDevice(id, null));

        db = restart();
        ArrayList devices = new ArrayList();
        db.loadDevicesWithChannels(devices);
        assertTrue(devices.isEmpty());
        // A bare group with only the saved id is enough here, because the test reads the loaded
        // rows from group.items.
        ChannelGroup group = new ChannelGroup();
        group.setId(item.groupId);
        db.favoriteItemDao.loadItemsOfFavorite(group);
        assertTrue(group.items.isEmpty());
    }

    @Test
    public void favouritesLiveChannelsWifiNetworksAndCloudDevicesComeBack() {
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        long groupId = db.groupDao.insertFavorite(new ChannelGroup("Doors"));
        com.elvoro.Intcomex.channelmanager.config.ChannelItem item =
                new com.elvoro.Intcomex.channelmanager.config.ChannelItem();
        item.groupId = groupId;
        item.deviceId = 7;
        item.channelId = 3;
        item.type = 0;
        db.favoriteItemDao.insertFavoriteItem(item);
        // The test expects the first selection to come back with channelId 7 and the second with
        // deviceName C1234, so loading keeps insertion order.
        db.selectedChannelDao.insertSelectedChannel(new ChannelItem(0, 7, null, 0, 3));
        db.selectedChannelDao.insertSelectedChannel(new ChannelItem(1, -1, "C1234", 0, 1));
        db.wifiQrcodeDao.insertWifiQrcode(new SavedNetwork(-1, "Home", "secret", 2));
        CloudDevice cloud = new CloudDevice();
        cloud.deviceName = "user@example.com";
        cloud.setName("Shop");
        cloud.setSerial("C1234");
        // deviceName and the name set through setName are separate fields, and both are checked
        // after restart.
        db.shipin7DeviceDao.insertDevice(cloud);

        db = restart();
        ArrayList<ChannelGroup> groups = new ArrayList<ChannelGroup>();
        db.groupDao.loadFavorites(groups);
        assertEquals("Doors", groups.get(0).name);
        db.favoriteItemDao.loadItemsOfFavorite(groups.get(0));
        assertEquals(3, ((com.elvoro.Intcomex.channelmanager.config.ChannelItem) groups.get(0).items.get(0)).channelId);
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        db.selectedChannelDao.loadSelectedChannels(live);
        assertEquals(2, live.size());
        assertEquals(7, live.get(0).channelId);
        assertEquals("C1234", live.get(1).deviceName);
        List networks = db.wifiQrcodeDao.loadWifiQrcodes();
        assertEquals("secret", ((SavedNetwork) networks.get(0)).password);
        assertEquals(2, ((SavedNetwork) networks.get(0)).encryptionType);
        ArrayList<CloudDevice> clouds = new ArrayList<CloudDevice>();
        db.shipin7DeviceDao.loadDevices(clouds);
        assertEquals("Shop", clouds.get(0).getName());
        assertEquals("user@example.com", clouds.get(0).deviceName);
    }

    @Test
    public void upgradingFromVersion3AddsTheWifiAndCloudDeviceTables() {
        // Dropping both tables and lowering the stored version to 3 recreates an older database.
        // The reopen in restart is expected to run the upgrade and bring both tables back.
        SQLiteDatabase database = GlobalApplication.getInstance().getDataAccess().database;
        database.execSQL("DROP TABLE wifiQrcode");
        database.execSQL("DROP TABLE shipin7_deviceinfo");
        database.setVersion(3);

        DatabaseManager db = restart();
        // A row id above 0 from the insert, and a true result from the load, show that each table
        // exists again.
        assertTrue(db.wifiQrcodeDao.insertWifiQrcode(new SavedNetwork(-1, "Office", "", 0)) > 0);
        ArrayList clouds = new ArrayList();
        assertTrue(db.shipin7DeviceDao.loadDevices(clouds));
    }
}

/*
 * Groups the open database and one DAO per table as public fields, and combines DAOs for
 * multi-step operations. The constructor stores only the context, so the database and DAO fields
 * must be assigned before any method is called, since each method dereferences them. The ready
 * flag guards only clearShipin7Devices. loadDevicesWithChannels and saveDevice are synchronized
 * against each other, so a load never sees a half-replaced channel set from saveDevice.
 */
package com.elvoro.Intcomex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;

import java.util.ArrayList;
import java.util.Iterator;

public final class DatabaseManager
{
 public DatabaseHelper helper;
 public SQLiteDatabase database;
 public DeviceDao deviceDao;
 public ChannelDao channelDao;
 public FavoriteDao groupDao;
 public FavoriteItemDao favoriteItemDao;
 public SelectedChannelDao selectedChannelDao;
 public Context context;
 public WifiQrcodeDao wifiQrcodeDao;
 public Shipin7DeviceDao shipin7DeviceDao;
 public boolean ready = false;

 public DatabaseManager(Context context)
 {
  this.context = context;
 }

 public final synchronized void loadDevicesWithChannels(ArrayList devices)
 {
  // Passwords are decrypted (newData true), then each device gets its channel rows attached.
  this.deviceDao.loadDevices(devices, true);

  Iterator iterator = devices.iterator();
  while (iterator.hasNext())
  {
    DeviceConnection deviceConnection = (DeviceConnection)iterator.next();

    deviceConnection.setChannels(this.channelDao.loadChannels(deviceConnection));
  }
 }

 public final boolean clearShipin7Devices()
 {
   if (!this.ready) {
     return false;
   }
   return this.shipin7DeviceDao.deleteAllDevices();
 }

 public final boolean deleteFavoriteGroup(long groupId)
 {
   // && short-circuits: if deleting the group fails, its items are not touched and false is
   // returned.
   return this.groupDao.deleteFavorite(groupId) && this.favoriteItemDao.deleteByFavoriteId(groupId);
 }

 public final boolean updateChannel(CameraChannel camera)
 {
   if (camera == null)
     return false;

   return this.channelDao.updateChannel(camera);
 }

 public final boolean updateDevice(DeviceConnection deviceConnection) {
   if (deviceConnection == null) {
     return false;
   }

   return this.deviceDao.updateDevice(deviceConnection);
 }

 public final synchronized boolean saveDevice(DeviceConnection deviceConnection)
 {
   if (deviceConnection == null) {
     return false;
   }

   // Channels are replaced by deleting all existing rows first; if that fails, nothing is
   // inserted.
   if (!this.channelDao.deleteChannels(deviceConnection.getLastUpdate())) {
     return false;
   }

   Iterator iterator = deviceConnection.getChannelsCopy().iterator();
   while (iterator.hasNext())
   {
     // Insert results are not checked, so true only means the delete succeeded.
     this.channelDao.insertChannel(deviceConnection.getLastUpdate(), (CameraChannel)iterator.next());
   }
   return true;
 }
}

package com.elvoro.Intcomex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructor sets only the context. Every DAO field stays null until assigned, and these
 * methods use them without checks.
 */
public final class DatabaseManager
{
 public DatabaseHelper helper;
 public SQLiteDatabase database;
 public DeviceDao deviceDao;
 public ChannelDao channelDao;
 public FavoriteDao groupDao;
 public FavoriteItemDao bookmarkDao;
 public SelectedChannelDao favoriteItemDao;
 public Context context;
 public WifiQrcodeDao selectedChannelDao;
 public Shipin7DeviceDao localCfgDao;
 public boolean ready = false;

 public DatabaseManager(Context context)
 {
  this.context = context;
 }

 /**
  * Synchronized, like saveDevice, so loading cannot interleave with a channel rewrite on this
  * instance.
  */
 public final synchronized void loadDevicesWithChannels(ArrayList devices)
 {
  // loadDevices clears the list first. Each loaded device then gets its channels attached.
  this.deviceDao.loadDevices(devices, true);

  Iterator iterator = devices.iterator();
  while (iterator.hasNext())
  {
    DeviceConnection deviceConnection = (DeviceConnection)iterator.next();

    ArrayList channels = this.channelDao.loadChannels(deviceConnection);

    deviceConnection.setChannels(channels);
  }
 }

 public final boolean isInitialized()
 {
   if (!this.ready) {
     return false;
   }
   return this.localCfgDao.deleteAllDevices();
 }

 public final boolean deleteDeviceData(long deviceID)
 {
   // The && short-circuits, so if the first delete fails the second is never attempted.
   return this.groupDao.deleteFavorite(deviceID) && this.bookmarkDao.deleteByFavoriteId(deviceID);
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

   // Channels are replaced wholesale: the device's old rows are deleted, then each channel is
   // inserted. The delete commits before the inserts run. Insert results are ignored, so true only
   // means the delete succeeded.
   if (!this.channelDao.deleteChannels(deviceConnection.getLastUpdate())) {
     return false;
   }

   Iterator iterator = deviceConnection.getChannelsCopy().iterator();
   while (iterator.hasNext())
   {
     this.channelDao.insertChannel(deviceConnection.getLastUpdate(), (CameraChannel)iterator.next());
   }
   return true;
 }
}

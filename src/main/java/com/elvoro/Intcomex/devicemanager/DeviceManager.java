/*
 * Process-wide registry of configured devices, plus the operations that span storage and other
 * managers. The public devices list is the shared in-memory set. It is read and changed directly
 * by listeners, the save and status tasks and this class. Devices are identified throughout by
 * their getLastUpdate value. Deleting a device removes it from the database first, then from the
 * list. Only after that is everything that refers to it cleared: selected channels, favourites,
 * channel groups and cloud messages.
 */
package com.elvoro.Intcomex.devicemanager;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelItem;
import com.elvoro.Intcomex.cloudmessage.CloudMessageManager;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sp7.Sp7Manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class DeviceManager {
   private static DeviceManager instance;
   public final ArrayList<DeviceConnection> devices = new ArrayList<DeviceConnection>();

   private DeviceManager() {
   }

   /**
    * Lazily created singleton, guarded by synchronized so two threads cannot both construct it.
    */
   public static synchronized DeviceManager getInstance() {
      if(instance == null) {
         instance = new DeviceManager();
      }

      return instance;
   }

   /**
    * Returns false for null. Otherwise returns the outcome of the data layer's updateDevice.
    */
   public static boolean isStored(DeviceConnection device) {
      return device == null ? false : GlobalApplication.getInstance().getDataAccess().updateDevice(device);
   }

   public static void persistDevice(DeviceConnection device) {
      GlobalApplication.getInstance().getDataAccess().saveDevice(device);
   }

   /**
    * Finds the current channel object that matches a stored one, chosen by the server device type.
    * Type 0 matches a CameraChannel by device id, then by channel type and number. Type 1 matches
    * a cloud device by serial, then by channel number. Any other type, or no match at each stage,
    * gives null.
    */
   public final Device findMatch(Device channel) {
      switch(channel.getServerDevice().deviceType) {
      case 0: {
         CameraChannel cameraChannel = (CameraChannel)channel;
         Iterator deviceIterator = this.devices.iterator();
         DeviceConnection device;
         do {
            if(!deviceIterator.hasNext()) {
               return null;
            }

            device = (DeviceConnection)deviceIterator.next();
         } while(device.getLastUpdate() != cameraChannel.deviceId);

         // The search uses getChannelsCopy, so the device's own channel collection is not
         // iterated.
         Iterator channelIterator = device.getChannelsCopy().iterator();
         CameraChannel candidate;
         do {
            if(!channelIterator.hasNext()) {
               return null;
            }

            candidate = (CameraChannel)channelIterator.next();
         } while(candidate.channelType != cameraChannel.channelType || candidate.channelNo != cameraChannel.channelNo);

         return candidate;
      }
      case 1: {
         com.elvoro.Intcomex.devicemanager.model.CameraChannel cloudChannel = (com.elvoro.Intcomex.devicemanager.model.CameraChannel)channel;
         CloudDevice cloudDevice = (CloudDevice)channel.getServerDevice();
         // Cloud devices are looked up in Sp7Manager's device list copy, not in this registry.
         // Devices with a null serial are skipped.
         Iterator deviceIterator = Sp7Manager.getInstance().getDeviceListCopy().iterator();
         CloudDevice liveDevice;
         String serial;
         do {
            if(!deviceIterator.hasNext()) {
               return null;
            }

            liveDevice = (CloudDevice)deviceIterator.next();
            serial = liveDevice.getSerial();
         } while(serial == null || !serial.equals(cloudDevice.getSerial()));

         Iterator channelIterator = liveDevice.channels.iterator();
         com.elvoro.Intcomex.devicemanager.model.CameraChannel candidate;
         do {
            if(!channelIterator.hasNext()) {
               return null;
            }

            candidate = (com.elvoro.Intcomex.devicemanager.model.CameraChannel)channelIterator.next();
         } while(candidate.getChannelNo() != cloudChannel.getChannelNo());

         return candidate;
      }
      default:
         break;
      }

      return null;
   }

   /**
    * Linear scan. Returns the first device whose getLastUpdate equals the id, or null.
    */
   public final DeviceConnection findDeviceById(long deviceId) {
      Iterator iterator = this.devices.iterator();

      while(iterator.hasNext()) {
         DeviceConnection device = (DeviceConnection)iterator.next();
         if(deviceId == device.getLastUpdate()) {
            return device;
         }
      }

      return null;
   }

   /**
    * Returns true only when the database delete succeeded. If the data access is not ready, or the
    * device row delete fails, nothing is removed from memory or from other managers, and false is
    * returned.
    */
   public final boolean deleteDevice(long deviceId, String serial) {
      DatabaseManager dataAccess = GlobalApplication.getInstance().getDataAccess();
      boolean deletedFromDb;
      if(!dataAccess.ready) {
         deletedFromDb = false;
      } else if(!dataAccess.deviceDao.deleteDevice(deviceId)) {
         deletedFromDb = false;
      } else {
         // retry the channel removal once if the first attempt fails
         if(!dataAccess.channelDao.deleteChannels(deviceId)) {
            dataAccess.channelDao.deleteChannels(deviceId);
         }

         deletedFromDb = true;
      }

      boolean removed;
      if(deletedFromDb) {
         // Logs the device out before dropping it. The loop breaks right after remove so it does
         // not go on iterating the changed list.
         for(DeviceConnection device : (ArrayList<DeviceConnection>)this.devices) {
            if(device.getLastUpdate() == deviceId) {
               device.logoutImmediately();
               this.devices.remove(device);
               break;
            }
         }

         removed = true;
      } else {
         removed = false;
      }

      if(removed) {
         SelectedChannelManager.getInstance().removeChannelsOfDevice(deviceId);
         ChannelGroupManager groupManager = ChannelGroupManager.getInstance();
         GlobalApplication.getInstance().getDataAccess().favoriteItemDao.deleteByDeviceId(deviceId);

         // In each group, channel items of type 0 that belong to the device are collected first
         // and removed afterwards, so no group's items are changed while they are being iterated.
         for(ChannelGroup group : (ArrayList<ChannelGroup>)groupManager.copyGroups()) {
            Vector toRemove = new Vector();

            for(ChannelItem item : (Vector<ChannelItem>)group.items) {
               if(item.type == 0 && item.deviceId == deviceId) {
                  toRemove.add(item);
               }
            }

            group.items.removeAll(toRemove);
         }

         // Groups left with no items by the pass above are then dropped.
         groupManager.removeEmptyGroups();
         // Cloud messages are cleared by serial, not by id.
         CloudMessageManager.getInstance().removeMessagesById(serial);
         return true;
      }

      return false;
   }

   /**
    * Hands the live list to the data layer's loadDevicesWithChannels.
    */
   public final void saveDevices() {
      GlobalApplication.getInstance().getDataAccess().loadDevicesWithChannels(this.devices);
   }

   /**
    * Shallow clone: a new list that holds the same DeviceConnection objects.
    */
   public final ArrayList copyDevices() {
      return (ArrayList)this.devices.clone();
   }

   /**
    * The device's own entry, the one with the same id, is skipped, so an edited device is not
    * counted as a duplicate of itself.
    */
   public final boolean hasDuplicate(DeviceConnection device) {
      for(DeviceConnection other : (ArrayList<DeviceConnection>)this.devices) {
         if(other.getLastUpdate() != device.getLastUpdate() && device.isSameDevice(other)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Iterates a copy, so the scan works on a snapshot of the list. Returns true if any device
    * reports alarm state 1.
    */
   public final boolean hasBusyDevice() {
      for(DeviceConnection device : (ArrayList<DeviceConnection>)this.copyDevices()) {
         if(device.getAlarmState() == 1) {
            return true;
         }
      }

      return false;
   }
}

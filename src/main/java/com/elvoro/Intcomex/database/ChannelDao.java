/*
 * Maps CameraChannel objects to rows of the channelinfo table and back. Rows carry no key of their
 * own and are tied to a device only by nDeviceID. A device's channels are therefore replaced by
 * calling deleteChannels and then insertChannel for each channel, while updateChannel matches on
 * device and channel number. Every database error is caught and printed, and it turns into false,
 * -1-based results or an empty list rather than an exception.
 */
package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;

import java.util.ArrayList;

public final class ChannelDao
{
 /**
  * loadChannels reads the cursor by position 0 to 6, so this order must match those reads.
  */
 private final String[] columns =
 {
  "nDeviceID", 
   "nChannelNo", 
   "chChannelName", 
   "nChannelType", 
   "nEnable", 
   "nUpdateName", 
   "nReserve1", 
   "nReserve2", 
   "chReserve1", 
   "chReserve2" 
 };
 private SQLiteDatabase database = null;

 public ChannelDao(SQLiteDatabase db)
 {
  this.database = db;
 }

 /**
  * The booleans are stored as 1/0, nReserve1 carries qualityLevel, and the remaining reserve
  * columns are always written as 0 or "".
  */
 private static ContentValues toContentValues(long deviceID, CameraChannel camera)
 {
   ContentValues values = new ContentValues();
   values.put("nDeviceID", Long.valueOf(deviceID));
   values.put("nChannelNo", Integer.valueOf(camera.channelNo));
   values.put("chChannelName", camera.channelName);
   values.put("nChannelType", Integer.valueOf(camera.channelType));
   if (camera.isStored)
     values.put("nEnable", Integer.valueOf(1));
   else
     values.put("nEnable", Integer.valueOf(0));
   if (camera.useNameOnly)
     values.put("nUpdateName", Integer.valueOf(1));
   else
     values.put("nUpdateName", Integer.valueOf(0));
   values.put("nReserve1", Integer.valueOf(camera.qualityLevel));
   values.put("nReserve2", Integer.valueOf(0));
   values.put("chReserve1", "");
   values.put("chReserve2", "");
   return values;
 }

 public final ArrayList loadChannels(DeviceConnection device)
 {
   // The query key comes from getLastUpdate(), the same value DatabaseManager.saveDevice uses when
   // inserting channels, so both sides must agree on it.
   long deviceID = device.getLastUpdate();
   ArrayList channels = new ArrayList();
   Cursor cursor = null;
   try
   {
     cursor = this.database.query("channelinfo", this.columns, "nDeviceID=" + deviceID, null, null, null, null);
   }
   catch (SQLiteException e)
   {
     e.printStackTrace();
     // A failed query yields an empty list, never null.
     return channels;
   }

   if (cursor.moveToFirst())
   {
     do
     {
       deviceID = cursor.getLong(0);
       int channelNo = cursor.getInt(1);
       String channelName = cursor.getString(2);
       int channelType = cursor.getInt(3);
       // Any nonzero stored value reads back as true.
       boolean isStored = cursor.getInt(4) != 0;
       boolean useNameOnly = cursor.getInt(5) != 0;
       int qualityLevel = cursor.getInt(6);

       // channelNo and channelType are assigned again right after construction, along with the
       // fields the constructor does not take.
       CameraChannel camera = new CameraChannel(deviceID, channelName, channelType, channelNo, isStored);
       camera.setDeviceInfo(device);
       camera.channelNo = channelNo;
       camera.channelType = channelType;
       camera.useNameOnly = useNameOnly;
       camera.qualityLevel = qualityLevel;

       channels.add(camera);
     }
     while (cursor.moveToNext());
   }

   cursor.close();

   return channels;
 }

 public final boolean deleteChannels(long deviceID)
 {
   try
   {
     this.database.beginTransaction();
     // Removes every channel row of the device; zero matching rows still counts as success.
     this.database.delete("channelinfo", "nDeviceID=?", new String[] { String.valueOf(deviceID) });
     this.database.setTransactionSuccessful();
   }
   catch (Exception e)
   {
     e.printStackTrace();
     return false;
   }
   finally
   {
     // Always runs, and rolls the delete back if setTransactionSuccessful was not reached.
     this.database.endTransaction();
   }

   return true;
 }

 public final boolean insertChannel(long deviceId, CameraChannel camera)
 {
   boolean ret = false;
   // A null channel returns false without touching the database.
   if (camera == null) {
     return ret;
   }
   try
   {
     ContentValues values = toContentValues(deviceId, camera);

     long rowId = this.database.insert("channelinfo", null, values);

     // SQLiteDatabase.insert returns -1 when the row could not be inserted.
     ret = -1L != rowId;
   }
   catch (Exception e)
   {
     e.printStackTrace();
   }

   return ret;
 }

 public final boolean updateChannel(CameraChannel camera)
 {
   ContentValues values = toContentValues(camera.deviceId, camera);
   int updateCount = -1;
   try {
     // The row is matched by device ID and channel number, both concatenated into the clause as
     // numbers.
     updateCount = this.database.update("channelinfo", values, "nDeviceID=" + camera.deviceId + 
       " and nChannelNo=" + camera.channelNo, null);
   } catch (Exception e) {
     e.printStackTrace();
   }

   // update returns the count of changed rows, so a channel with no matching row gives 0 and true;
   // only an exception leaves -1 and returns false.
   return updateCount >= 0;
 }
}

/*
 * Opens the app's SQLite file and owns its schema: onCreate builds seven tables, and onUpgrade
 * migrates files from schema versions 1, 2 and 3. Each create method assembles one CREATE TABLE
 * statement, runs it and reports failure as false instead of throwing. Migration from version 1
 * reads the old devices with LegacyDeviceInfoDao, drops the old tables, rebuilds everything and
 * reinserts the devices through DeviceDao. Version 2 rewrites stored devices so their passwords
 * are encrypted, and versions 2 and 3 add the two newest tables.
 */
package com.elvoro.Intcomex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  public final String tag = "DatabaseHelper";
  private static final String DATABASE_NAME = "database.hik";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion;
   * onUpgrade handles only 1, 2 and 3, so any other old version runs no migration.
   */
  private static final int DATABASE_VERSION = 4;

  public DatabaseHelper(Context context)
  {
	  super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * These columns must match DeviceDao's column array and its read positions. chDeviceName and
   * chDDNSMarker are NOT NULL, so an insert whose name or resolve domain is null fails.
   */
  private static boolean createDeviceTable(SQLiteDatabase db) {
    StringBuilder sBuilder = new StringBuilder();
     sBuilder.append("CREATE TABLE ").append("deviceinfo").append(" (");
     sBuilder.append("nDeviceID").append(" INTEGER primary key autoincrement, ");
     sBuilder.append("chDeviceName").append(" text not null, ");
     sBuilder.append("chDeviceSerialNo").append(" text ,");
     sBuilder.append("nDeviceType").append(" INTEGER, ");
     sBuilder.append("nRegMode").append(" INTEGER, ");
     sBuilder.append("chDeviceAddr").append(" text, ");
     sBuilder.append("nDevicePort").append(" INTEGER, ");
     sBuilder.append("chDeviceLoginName").append(" text, ");
     sBuilder.append("chDeviceLoginPwd").append(" text, ");
     sBuilder.append("nChannelNum").append(" INTEGER, ");
     sBuilder.append("nStartChan").append(" INTEGER, ");
     sBuilder.append("nIPChannelNum").append(" INTEGER, ");
     sBuilder.append("nStartIPChan").append(" INTEGER, ");
     sBuilder.append("nZeroChannelNum").append(" INTEGER, ");
     sBuilder.append("nStartZeroChannelNo").append(" INTEGER, ");
     sBuilder.append("chDDNSAddress").append(" text ,");
     sBuilder.append("chDDNSMarker").append(" text not null, ");
     sBuilder.append("nDDNSPort").append(" INTEGER, ");
     sBuilder.append("nAlarmRcvFlag").append(" INTEGER, ");
     sBuilder.append("nMsgPushFlag").append(" INTEGER, ");
     sBuilder.append("nDomainID").append(" INTEGER, ");
     sBuilder.append("nReserve1").append(" INTEGER, ");
     sBuilder.append("nReserve2").append(" INTEGER, ");
     sBuilder.append("nReserve3").append(" INTEGER, ");
     sBuilder.append("chReserve1").append(" text, ");
     sBuilder.append("chReserve2").append(" text, ");
     sBuilder.append("chReserve3").append(" text );");
    try
    {
      db.execSQL(sBuilder.toString());
    } catch (Exception e) {
    	  e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * channelinfo has no primary key, so duplicate device/channel rows are possible;
   * DatabaseManager.saveDevice avoids them by deleting a device's rows before reinserting.
   */
  private static boolean createChannelTable(SQLiteDatabase db) {
    StringBuilder sBuilder = new StringBuilder();
    sBuilder.append("CREATE TABLE ").append("channelinfo").append(" (");
    sBuilder.append("nDeviceID").append(" INTEGER, ");
    sBuilder.append("nChannelNo").append(" INTEGER, ");
    sBuilder.append("chChannelName").append(" text, ");
    sBuilder.append("nChannelType").append(" INTEGER, ");
    sBuilder.append("nEnable").append(" INTEGER, ");
    sBuilder.append("nUpdateName").append(" INTEGER, ");
    sBuilder.append("nReserve1").append(" INTEGER, ");
    sBuilder.append("nReserve2").append(" INTEGER, ");
    sBuilder.append("chReserve1").append(" text ,");
    sBuilder.append("chReserve2").append(" text );");
    try
    {
      db.execSQL(sBuilder.toString());
    } catch (Exception e) {
    	e.printStackTrace();
      return false;
    }

    return true;
  }
  
  /**
   * nFavoriteID autoincrements and is the key favoriteiteminfo rows refer to.
   */
  private static boolean createFavoriteTable(SQLiteDatabase db)
  {
    StringBuilder sBuilder = new StringBuilder();
    sBuilder.append("CREATE TABLE ").append("favoriteinfo").append(" (");
    sBuilder.append("nFavoriteID").append(" INTEGER primary key autoincrement, ");
    sBuilder.append("chFavoriteName").append(" text, ");
    sBuilder.append("nReserve1").append(" INTEGER, ");
    sBuilder.append("nReserve2").append(" INTEGER, ");
    sBuilder.append("chReserve1").append(" text, ");
    sBuilder.append("chReserve2").append(" text );");
    try
    {
      db.execSQL(sBuilder.toString());
    } catch (Exception e) {
    	e.printStackTrace();
      return false;
    }

    return true;
  }

  /**
   * Items point at favoriteinfo through nFavoriteID without a foreign key, so
   * DatabaseManager.deleteFavoriteGroup must delete them in a second step.
   */
  private static boolean createFavoriteItemTable(SQLiteDatabase db) {
    
    StringBuilder sBuilder = new StringBuilder();
    sBuilder.append("CREATE TABLE ").append("favoriteiteminfo").append(" (");
    sBuilder.append("nFavoriteID").append(" INTEGER, ");
    sBuilder.append("nDeviceID").append(" INTEGER, ");
    sBuilder.append("nChannelType").append(" INTEGER, ");
    sBuilder.append("nChannelNo").append(" INTEGER, ");
    sBuilder.append("nStreamType").append(" INTEGER, ");
    sBuilder.append("nReserve1").append(" INTEGER, ");
    sBuilder.append("nReserve2").append(" INTEGER, ");
    sBuilder.append("chReserve1").append(" text, ");
    sBuilder.append("chReserve2").append(" text );");
    try
    {
      db.execSQL(sBuilder.toString());
    } catch (Exception e) {

    	e.printStackTrace();
      return false;
    }

    return true;
  }

  private static boolean createSelectedChannelTable(SQLiteDatabase db)
  {
    StringBuilder sBuilder = new StringBuilder();
    sBuilder.append("CREATE TABLE ").append("selectedchannel").append(" (");
    sBuilder.append("nSelectedID").append(" INTEGER primary key autoincrement, ");
    sBuilder.append("nDeviceID").append(" INTEGER, ");
    sBuilder.append("nChannelType").append(" INTEGER, ");
    sBuilder.append("nChannelNo").append(" INTEGER, ");
    sBuilder.append("nReserve1").append(" INTEGER, ");
    sBuilder.append("nReserve2").append(" INTEGER, ");
    sBuilder.append("chReserve1").append(" text, ");
    sBuilder.append("chReserve2").append(" text );");
    try
    {
      db.execSQL(sBuilder.toString());
    } catch (Exception e) {
 	 	e.printStackTrace();
   	  return false;
    }

    return true;
  }

  /**
   * chSSID is required, and nEncryptionType defaults to 0 when an insert omits it.
   */
  private static boolean createWifiQrcodeTable(SQLiteDatabase db) {
	  StringBuilder sBuilder = new StringBuilder();
	  sBuilder.append("CREATE TABLE ").append("wifiQrcode").append(" (");
	  sBuilder.append("nWifiQRID").append(" INTEGER primary key autoincrement, ");
	  sBuilder.append("chSSID").append(" text not null,");
	  sBuilder.append("chPassword").append(" text,");
	  sBuilder.append("nEncryptionType").append(" integer default 0 )");
	  try {
		  db.execSQL(sBuilder.toString());
	  }catch (Exception e) {
		  e.printStackTrace();
		  return false;
	  }
	  return true;
  }
  
  /**
   * chAccount is the only NOT NULL column besides the autoincrement key.
   */
  private static boolean createShipinDeviceTable(SQLiteDatabase db)
  {
    StringBuilder sBuilder = new StringBuilder();
    sBuilder.append("CREATE TABLE ").append("shipin7_deviceinfo").append(" (");
    sBuilder.append("nDeviceID").append(" INTEGER primary key autoincrement, ");
    sBuilder.append("chAccount").append(" text not null, ");
    sBuilder.append("chDeviceName").append(" text , ");
    sBuilder.append("nDeviceType").append(" INTEGER, ");
    sBuilder.append("chDeviceSerialNo").append(" text, ");
    sBuilder.append("chDeviceLoginName").append(" text, ");
    sBuilder.append("chDeviceLoginPwd").append(" text, ");
    sBuilder.append("nReserve1").append(" INTEGER, ");
    sBuilder.append("nReserve2").append(" INTEGER, ");
    sBuilder.append("nReserve3").append(" INTEGER, ");
    sBuilder.append("chReserve1").append(" text, ");
    sBuilder.append("chReserve2").append(" text, ");
    sBuilder.append("chReserve3").append(" text );");
    try
    {
     db.execSQL(sBuilder.toString());
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

     return true;
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
	 // Runs only when the file does not yet exist. The create results are ignored, so one failing
	 // table does not stop the others from being created.
	 LogUtil.noOp();
     createDeviceTable(db);
     createChannelTable(db);
     createFavoriteTable(db);
     createFavoriteItemTable(db);
     createSelectedChannelTable(db);
     createWifiQrcodeTable(db);
     createShipinDeviceTable(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    String sLog = "onUpgrade oldVersion: "+oldVersion+" newVersion: "+newVersion;
    LogUtil.noOp();
    // Devices are read through the legacy DAO before the drops, because deviceinfo is among the
    // dropped tables.
    if (oldVersion == 1)
    {
        LegacyDeviceInfoDao legacyDao = new LegacyDeviceInfoDao(db);

         ArrayList<DeviceConnection> legacyDevices = new ArrayList<DeviceConnection>();
         legacyDao.loadDeviceInfos(legacyDevices);

         db.execSQL("DROP TABLE IF EXISTS userinfo;");
         db.execSQL("DROP TABLE IF EXISTS domainfo;");
         db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
         db.execSQL("DROP TABLE IF EXISTS channelinfo;");
         db.execSQL("DROP TABLE IF EXISTS groupinfo;");
         db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
         db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
         db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
         db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
         db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
         db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
         db.execSQL("DROP TABLE IF EXISTS selectedchannel;");
         // onCreate recreates all seven tables, including wifiQrcode and shipin7_deviceinfo, so
         // this branch needs none of the later steps.
         onCreate(db);

        DeviceDao dao = new DeviceDao(db);
        Iterator iterator = legacyDevices.iterator();
        while (iterator.hasNext())
        {
            DeviceConnection legacyDevice = (DeviceConnection)iterator.next();
            // insertDevice encrypts non-empty passwords and does not write nDeviceID, so migrated
            // devices get new autoincrement IDs, and their old channels are not restored.
            dao.insertDevice(legacyDevice);
        }
    }else if(oldVersion == 2){
    	// Except for versionCode 12 of package com.elvoro.Intcomex, passwords are loaded exactly as
    	// stored (newData false, no decryption). Writing them back through updateDevice stores
    	// them encrypted.
    	if(!(GlobalApplication.getInstance().getVersionCode() == 12 && 
    			"com.elvoro.Intcomex".equals(GlobalApplication.getInstance().getPackageName()))){
	    	ArrayList<DeviceConnection> devices = new ArrayList<DeviceConnection>();
	    	DeviceDao dao = new DeviceDao(db);
	    	dao.loadDevices(devices, false);
	    	
	    	// Each write goes through updateDevice, which picks the row by getLastUpdate() and
	    	// re-encrypts the password.
	    	for(DeviceConnection device : devices){
	    		dao.updateDevice(device);
	    	}
    	}
    	// Branches do not fall through, so versions 2 and 3 each add the two tables introduced
    	// after them.
    	createWifiQrcodeTable(db);
        createShipinDeviceTable(db);
    }else if(oldVersion == 3){
    	createWifiQrcodeTable(db);
        createShipinDeviceTable(db);
    }
  }
}

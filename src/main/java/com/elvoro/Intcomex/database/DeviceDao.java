/*
 * Maps DeviceConnection objects to rows of the deviceinfo table. Passwords are encrypted with a
 * DESede DesCipher on write and decrypted on read only when loadDevices is asked to.
 * toContentValues builds the row for both insertDevice and updateDevice, and loadDevices reverses
 * that mapping column by column. Errors are caught and printed. They surface as -1, false or an
 * unchanged password rather than as exceptions.
 */
package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.crypto.CryptoException;
import com.elvoro.Intcomex.crypto.DesCipher;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;

public final class DeviceDao
{
	/**
	 * loadDevices reads by these positions, so reordering breaks its reads; positions 22 to 26 are
	 * queried but never read.
	 */
	private final String[] columns =
	{
			"nDeviceID",          //0
			"chDeviceName",       //1
			"chDeviceSerialNo",   //2
			"nDeviceType",        //3
			"nRegMode",           //4
			"chDeviceAddr",       //5
			"nDevicePort",        //6
			"chDeviceLoginName",  //7
			"chDeviceLoginPwd",   //8
			"nChannelNum",        //9
			"nStartChan",         //10
			"nIPChannelNum",      //11
			"nStartIPChan",       //12
			"nZeroChannelNum",    //13
			"nStartZeroChannelNo",    //14
			"chDDNSAddress",      //15
			"chDDNSMarker",       //16
			"nDDNSPort",          //17
			"nAlarmRcvFlag",      //18
			"nMsgPushFlag",       //19
			"nDomainID",          //20
			"nReserve1",          //21
			"nReserve2",          //22
			"nReserve3",          //23
			"chReserve1",         //24
			"chReserve2",         //25
			"chReserve3"          //26
	};
	private SQLiteDatabase database = null;
	/**
	 * If the DesCipher constructor throws, this stays null. Encrypt and decrypt then throw inside
	 * their try blocks: the password column is omitted on write and the stored text is kept on
	 * read.
	 */
	private DesCipher cipher         = null;

	public DeviceDao(SQLiteDatabase db)
	{
		this.database = db;
		try
		{
			this.cipher = new DesCipher("DESede", "YOUR_DESEDE_KEY_PLACEHOLDER_0000000000");
		}
		catch (CryptoException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * nDeviceID is never put, so inserts get a fresh autoincrement ID and updates leave the key
	 * unchanged.
	 */
	private ContentValues toContentValues(DeviceConnection device)
	{
			ContentValues values = new ContentValues();
			values.put("chDeviceName", device.getName());
			values.put("chDeviceSerialNo", device.getSerial());
			values.put("nDeviceType", Integer.valueOf(device.deviceType));
			values.put("nRegMode", Integer.valueOf(device.getLoginType()));
			values.put("chDeviceAddr", device.getIpAddress());
			values.put("nDevicePort", Integer.valueOf(device.getPort()));
			values.put("chDeviceLoginName", device.getInfo());
			
			String pwd = device.getPassword();

			boolean isPasswordEmpty = pwd==null || "".equals(pwd);
			String sLog = "deviceName: "+device.getName()+" isPasswordEmpty: "+isPasswordEmpty;
			LogUtil.noOp();
			// Null or empty passwords are stored as "" without encryption, which loadDevices
			// recognises and does not try to decrypt.
			if(isPasswordEmpty){
				values.put("chDeviceLoginPwd", "");
			}else{
				try
				{
						String sLog1 = "deviceName: "+device.getName()+" encrypt pwd1: "+device.getPassword();
						LogUtil.noOp();
						String password = this.cipher.encrypt(device.getPassword());
						String sLog2 = "deviceName: "+device.getName()+" encrypt pwd2: "+password;
						LogUtil.noOp();
						values.put("chDeviceLoginPwd", password);
				}
				catch (Exception e)
				{
					// If encryption throws, chDeviceLoginPwd is left out: an insert stores NULL
					// there, and an update keeps the old value.
					e.printStackTrace();
				}
			}
			
			values.put("nChannelNum", Integer.valueOf(device.getChannelCount()));
			values.put("nStartChan", Integer.valueOf(device.getStartChannel()));
			values.put("nIPChannelNum", Integer.valueOf(device.getIpChannelTotal()));
			values.put("nStartIPChan", Integer.valueOf(device.getStartDigitalChannel()));
			values.put("nZeroChannelNum", Integer.valueOf(device.getZeroChannelEnabled()));
			// getDeviceType() is stored in nStartZeroChannelNo, separate from the deviceType field
			// in nDeviceType. loadDevices reads column 14 back into setDeviceType.
			values.put("nStartZeroChannelNo", Integer.valueOf(device.getDeviceType()));
			values.put("chDDNSAddress", device.getResolveHost());
			values.put("chDDNSMarker", device.getResolveDomain());
			values.put("nDDNSPort", Integer.valueOf(device.getResolvePort()));
			values.put("nAlarmRcvFlag", Integer.valueOf(device.getProtocolType()));
			values.put("nMsgPushFlag", Integer.valueOf(device.getAlarmState()));
			// Always 0, and loadDevices feeds this column to setAlarmCount, so alarm counts
			// written here read back as 0.
			values.put("nDomainID", Integer.valueOf(0));
			values.put("nReserve1", Integer.valueOf(device.getHttpPort()));
			values.put("nReserve2", Integer.valueOf(0));
			values.put("nReserve3", Integer.valueOf(0));
			values.put("chReserve1", "");
			values.put("chReserve2", "");
			values.put("chReserve2", "");

			return values;
	}

	public final long insertDevice(DeviceConnection device)
	{
		ContentValues values =toContentValues(device);
		long rowId = -1;
		try
		{
			// insert returns -1 on failure, for example a null resolve domain in NOT NULL
			// chDDNSMarker; an exception also leaves -1.
			rowId = this.database.insert("deviceinfo", null, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return rowId;
	}

	public final boolean deleteDevice(long deviceId)
	{
		int deleteCount = -1;
		try
		{
			// delete returns the number of removed rows, so an ID with no row still gives 0 and
			// true.
			deleteCount = this.database.delete("deviceinfo", "nDeviceID" + "=" + deviceId , null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return deleteCount >= 0;
	}

	public final boolean loadDevices(ArrayList devices,boolean newData)
	{
		// The caller's list is cleared first, so on a failed query it comes back empty with false.
		devices.clear();

		Cursor cursor = null;
		try
		{

			cursor = this.database.query("deviceinfo", this.columns, null, null, null, null, null);
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
			return false;

		}

		if (cursor == null)
		{
			Log.e("DeviceInfoAdapter", "Query device info failed");
			return false;
		}

		if (cursor.moveToFirst())
		{
			while (true)
			{
					DeviceConnection device = new DeviceConnection();

					//            nDeviceID      INTEGER
					Long deviceId = cursor.getLong(0);
					//            chDeviceName   text
					String deviceName = cursor.getString(1);
					//            chDeviceSerialNo   text
					String serialNo = cursor.getString(2);
					//            nDeviceType    INTEGER
					int deviceType = cursor.getInt(3);
					//            nRegMode       INTEGER
					int nRegMode = cursor.getInt(4);
					//            chDeviceAddr   text
					String chDeviceAddr = cursor.getString(5);
					//            nDevicePort    INTEGER
					int nDevicePort = cursor.getInt(6);
					//            chDeviceLoginName       text
					String chDeviceLoginName = cursor.getString(7);
					//            chDeviceLoginPwd        text
					String chDeviceLoginPwd = cursor.getString(8);

					//            nChannelNum    INTEGER
					int nChannelNum = cursor.getInt(9);
					//            nStartChan     INTEGER
					int nStartChan = cursor.getInt(10);
					//            nIPChannelNum  INTEGER
					int nIPChannelNum = cursor.getInt(11);
					//            nStartIPChan   INTEGER
					int nStartIPChan = cursor.getInt(12);
					//            nZeroChannelNum    INTEGER
					int nZeroChannelNum = cursor.getInt(13);
					//            nStartZeroChannelNo    INTEGER
					int nStartZeroChannelNo = cursor.getInt(14);

					//            chDDNSAddress  text
					String chDDNSAddress = cursor.getString(15);
					//            chDDNSMarker   text
					String chDDNSMarker = cursor.getString(16);
					//            nDDNSPort      INTEGER
					int nDDNSPort = cursor.getInt(17);
					//            nAlarmRcvFlag    INTEGER
					int nAlarmRcvFlag = cursor.getInt(18);
					int nMsgPushFlag = cursor.getInt(19);
					// nDomainID is read here and passed to setAlarmCount below.
					int nDomainID = cursor.getInt(20);
					//            nReserve1      INTEGER
					int nReserve1 = cursor.getInt(21);
					// The row's autoincrement key becomes the device ID.
					device.setDeviceId( deviceId);
					device.setName(deviceName);
					device.setSerial(serialNo);
					device.deviceType = deviceType;
					device.setLoginType(nRegMode);
					device.setIpAddress(chDeviceAddr);
					device.setPort(nDevicePort);
					device.setInfo(chDeviceLoginName);
					
					String sLog = "deviceName: "+device.getName()+" isNeedDecrypt: "+newData+" pwd1: "+chDeviceLoginPwd;
					LogUtil.noOp();
					
					boolean isPasswordEmpty = chDeviceLoginPwd==null || "".equals(chDeviceLoginPwd);
					// Decryption happens only when newData is true and the stored value is
					// non-empty; with newData false the stored text becomes the password
					// unchanged.
					if (newData && !isPasswordEmpty)
						try
						{
							chDeviceLoginPwd = this.cipher.decrypt(chDeviceLoginPwd);
							device.setPassword(chDeviceLoginPwd);
							String sLog2 = "deviceName: "+device.getName()+" isNeedDecrypt: "+newData+" pwd2: "+chDeviceLoginPwd;
							LogUtil.noOp();
						} catch (Exception e) {
							// If decryption fails, the stored text is used as the password, so a
							// value that was never encrypted still loads.
							device.setPassword(chDeviceLoginPwd);
							e.printStackTrace();
					
					} else {
						device.setPassword(chDeviceLoginPwd);
					}
					
					device.setChannelCount(nChannelNum);
					device.setStartChannel(nStartChan);
					device.setIpChannelTotal(nIPChannelNum);
					device.setStartDigitalChannel(nStartIPChan);
					device.setZeroChannelEnabled(nZeroChannelNum);
					device.setDeviceType(nStartZeroChannelNo);
					device.setResolveHost(chDDNSAddress);
					device.setResolveDomain(chDDNSMarker);
					device.setResolvePort(nDDNSPort);
					device.setProtocolType(nAlarmRcvFlag);
					device.setAlarmState(nMsgPushFlag);
					device.setAlarmCount(nDomainID);
					// nReserve1 holds the HTTP port written by toContentValues.
					device.setHttpPort( nReserve1);
					devices.add(device);
					// Stops after the last row; moveToFirst already guaranteed at least one.
					if (!cursor.moveToNext()){
						 break;
					}
			}
		}

		cursor.close();

		return true;
	}

	public final boolean updateDevice(DeviceConnection deviceConnection)
	{
		 ContentValues values = toContentValues(deviceConnection);
		 int updateCount = -1;
		 try {
			 // The row is chosen by getLastUpdate(); a value matching no row updates 0 rows and
			 // still returns true.
			 updateCount = this.database.update("deviceinfo", values, "nDeviceID" +
			 "=" + deviceConnection.getLastUpdate(), null);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
		 return updateCount >= 0;
	}
}

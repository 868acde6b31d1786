/*
 * Reads every row of the version 1 "deviceinfo" table into DeviceConnection objects appended to
 * dst, translating the old registration mode into a login type and address fields. dst is not
 * cleared first. The method returns false only when the query throws or yields no cursor.
 */
package com.elvoro.Intcomex.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.devicemanager.DeviceConnection;

import java.util.ArrayList;

/*
 * Legacy Device Information Adapter. Load device information from version 1 database.
 */

public final class LegacyDeviceInfoDao {

	/**
	 * Load reads columns by index, so these positions must stay as they are: 3 is nRegMode, 8 is
	 * nChannelNum and 12 is chReserve1.
	 */
	private final String[] columnNames = new String[] {// device info table
			"nDeviceID", "chDeviceName", "chDeviceSerialNo", "nRegMode",
			"chDeviceAddr", "nDevicePort", "chDeviceLoginName",
			"chDeviceLoginPwd", "nChannelNum", "nDomainID", "nReserve1",
			"nReserve2", "chReserve1", "chReserve2" };
	private SQLiteDatabase db = null;

	public LegacyDeviceInfoDao(SQLiteDatabase database) {
		super();
		db = database;
	}

	/* load all device information */
	public final boolean loadDeviceInfos(ArrayList dst) {
		Cursor cursor = null;

		try {
			cursor = db.query("deviceinfo", columnNames, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		if (cursor == null) {
			Log.e("DeviceInfoAdapterVersion1", "Query version1 device info failed!");
			return false;
		}

		if (cursor.moveToFirst()) {
			do {
				DeviceConnection info = new DeviceConnection();
				Long deviceID = cursor.getLong(0);
				String deviceName = cursor.getString(1);
				String serial = cursor.getString(2);
				int regMode = cursor.getInt(3);
				String addr = cursor.getString(4);
				int port = cursor.getInt(5);
				String loginName = cursor.getString(6);
				String loginPwd = cursor.getString(7);
				int channelNum = cursor.getInt(8);
				// chReserve1 holds the resolving server host used by registration mode 2.
				String resolveDomain = cursor.getString(12);

				info.setDeviceId(deviceID);
				info.setName(deviceName);
				info.setSerial(serial);
				// map the version 1 registration mode to a login type
				switch (regMode) {
				// Modes 0 and 1 are direct connections: login type 1 with the stored address and
				// port.
				case 0:
				case 1:
					info.setLoginType(1);
					info.setIpAddress(addr);
					info.setPort(port);
					break;
				case 2:
					// For example, mode 2 with chReserve1 equal to this host gives login type 0,
					// and any other host gives 2. In both cases the device name becomes the
					// resolve domain and the port becomes the resolve port.
					if ("www.hiddns.com".equals(resolveDomain)) {
						info.setLoginType(0);
					} else {
						info.setLoginType(2);
					}
					info.setResolveHost(resolveDomain);
					info.setResolveDomain(deviceName);
					info.setResolvePort(port);
					break;
				// Any other mode sets no login type or address, keeping the DeviceConnection
				// defaults.
				default:
					break;
				}

				info.setInfo(loginName);
				info.setPassword(loginPwd);
				info.setChannelCount(channelNum);
				dst.add(info);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return true;
	}// end load device info

}

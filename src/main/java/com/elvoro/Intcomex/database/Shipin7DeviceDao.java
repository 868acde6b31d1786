package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

import java.util.ArrayList;

/*
 * Shipin7 Information Adapter
 */

public final class Shipin7DeviceDao {

	/**
	 * loadDevices reads only indexes 0 to 6. The reserve columns are written by toContentValues
	 * but never read back.
	 */
	private final static String[] columnNames = new String[] { "nDeviceID",
			"chAccount", "chDeviceName", "nDeviceType", "chDeviceSerialNo",
			"chDeviceLoginName", "chDeviceLoginPwd", "nReserve1", "nReserve2",
			"nReserve3", "chReserve1", "chReserve2", "chReserve3" };

	private SQLiteDatabase db = null;

	public Shipin7DeviceDao(SQLiteDatabase database) {
		super();
		db = database;
	}

	/**
	 * Fields map crosswise and must stay in step with loadDevices: deviceName goes to chAccount,
	 * getInfo() to the login name and version to the login password. nDeviceID is left out, so
	 * insert lets the database assign it and update never changes it.
	 */
	private static ContentValues toContentValues(CloudDevice info) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("chAccount", info.deviceName);
		initialValues.put("chDeviceName", info.getName());
		initialValues.put("nDeviceType", info.deviceType);
		initialValues.put("chDeviceSerialNo", info.getSerial());
		initialValues.put("chDeviceLoginName", info.getInfo());
		initialValues.put("chDeviceLoginPwd", info.version);
		initialValues.put("nReserve1", 0);
		initialValues.put("nReserve2", 0);
		initialValues.put("nReserve3", 0);
		initialValues.put("chReserve1", "");
		initialValues.put("chReserve2", "");
		initialValues.put("chReserve2", "");
		return initialValues;
	}

	/*
	 * Insert a device into table "shipin7_deviceinfo". Returns the
	 * newly inserted rowID , -1 if an error occurred.
	 */
	public final long insertDevice(CloudDevice info) {
		long result = -1;
		ContentValues initialValues = toContentValues(info);
		try {
			result = db.insert("shipin7_deviceinfo", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}// end insert device

	/* Delete all device. Returns true if success, else otherwise. */
	public final boolean deleteAllDevices() {
		// delete with a null where clause removes every row and returns the count, which is zero
		// on an empty table. Exceptions are not caught here and reach the caller.
		return db.delete("shipin7_deviceinfo", null, null) >= 0;
	}// end delete device

	/*
	 * Returns true if success deleting the device with the specified serial
	 * number, else otherwise.
	 */
	public final boolean deleteDeviceBySerialNo(String deviceSerialNo) {
		long result = -1;
		try {
			result = db.delete("shipin7_deviceinfo", "chDeviceSerialNo=?",
					new String[] { deviceSerialNo });
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Deleting zero rows still counts as success; only a thrown exception gives false.
		return result >= 0;
	}// end delete device

	/*
	 * Load shipin7 devices to the specified <dst>. Returns true is load success
	 * otherwise false if error occurred.
	 */
	public final boolean loadDevices(ArrayList dst) {
		// clear old data
		dst.clear();

		Cursor cursor = null;
		try {
			cursor = db.query("shipin7_deviceinfo", columnNames, null, null,
					null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		if (cursor == null) {
			Log.e("SP7DeviceInfoAdapter", "Query device info failed");
			return false;
		}

		if (cursor.moveToFirst()) {
			do {
				Long deviceID = cursor.getLong(0);
				String account = cursor.getString(1);
				String deviceName = cursor.getString(2);
				Integer deviceType = cursor.getInt(3);
				String deviceSerialNo = cursor.getString(4);
				String deviceLoginName = cursor.getString(5);
				String deviceLoginPwd = cursor.getString(6);

				CloudDevice info = new CloudDevice();
				// The row id is carried on the device through setStartTime, and toContentValues
				// never writes it back.
				info.setStartTime(deviceID);
				info.deviceName = account;
				info.setName(deviceName);
				info.deviceType = deviceType;
				info.setSerial(deviceSerialNo);
				info.setInfo(deviceLoginName);
				info.version = deviceLoginPwd;
				dst.add(info);
				
			} while (cursor.moveToNext());
		}

		cursor.close();
		return true;
	}// end load devices

	/*
	 * Update device with device serial no. Return true if update success, else
	 * false if error or update failed.
	 */
	public final boolean updateDevice(CloudDevice info) {
		long result = -1;
		ContentValues initialValues = toContentValues(info);
		try {
			result = db.update("shipin7_deviceinfo", initialValues,
					"chDeviceSerialNo=?", new String[] { info.getSerial() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unknown serial updates zero rows and still returns true.
		return result >= 0;
	}
}

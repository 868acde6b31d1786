package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvoro.Intcomex.sysconfig.SavedNetwork;

import java.util.ArrayList;
import java.util.List;

/*
 * Wifi Qrcode Information Adapter
 */

public final class WifiQrcodeDao {

	private static final String[] columnNames = new String[]{"nWifiQRID", "chSSID",
			"chPassword", "nEncryptionType"};

	private SQLiteDatabase db;

	public WifiQrcodeDao(SQLiteDatabase database) {
		super();
		this.db = database;
	}

	/**
	 * nWifiQRID is omitted, so inserts get a database-assigned id and updates never change it.
	 */
	private static ContentValues toContentValues(SavedNetwork info) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("chSSID", info.ssid);
		initialValues.put("chPassword", info.password);
		initialValues.put("nEncryptionType", info.encryptionType);
		return initialValues;
	}

	/*
	 * Insert wifi QrCode info into table "wifiQrcode". Returns the newly
	 * inserted rowID , -1 if an error occurred.
	 */
	public final long insertWifiQrcode(SavedNetwork info) {
		long result = -1;
		ContentValues initialValues = toContentValues(info);
		try {
			result = db.insert("wifiQrcode", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * Load all saved wifi QrCode infos. Returns null if the table is empty.
	 */
	public final List loadWifiQrcodes() {
		List result = null;
		// There is no exception handling here, so a query failure reaches the caller. Callers must
		// check for null rather than for an empty list.
		Cursor cursor = db.query("wifiQrcode", columnNames, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			result = new ArrayList();
			do {
				long id = cursor.getLong(0);
				String ssid = cursor.getString(1);
				String password = cursor.getString(2);
				int encryptionType = cursor.getInt(3);
				SavedNetwork info = new SavedNetwork(id, ssid, password,
						encryptionType);
				result.add(info);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}

	/*
	 * Returns true if success deleting wifiQrocde info with specified id. Else
	 * otherwise.
	 */
	public final boolean deleteWifiQrcode(long id) {
		long result = -1;
		try {
			// The id is concatenated into the where clause. Matching zero rows still returns true.
			result = db.delete("wifiQrcode", "nWifiQRID=" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result >= 0;

	}

	/*
	 * Update Wifi QrCode Info info. Return true if update success, else false
	 * if error or update failed.
	 */
	public final boolean updateWifiQrcode(SavedNetwork info) {
		long result = -1;
		ContentValues initialValues = toContentValues(info);
		// Unlike insert and delete, exceptions from update reach the caller. The method returns
		// false when no row has info.id.
		result = db.update("wifiQrcode", initialValues, "nWifiQRID=" + info.id,
				null);
		return result > 0;
	}
}

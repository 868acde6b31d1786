/*
 * Stores and reads the channel entries of favorite groups in the "favoriteiteminfo" table of a
 * caller-supplied SQLiteDatabase. insertFavoriteItem writes one ChannelItem per row, and
 * loadItemsOfFavorite rebuilds those items for one ChannelGroup. The two must keep the same
 * field-to-column mapping: moduleId in nChannelType, channelId in nChannelNo, subChannelId in
 * nStreamType, type in nReserve1 and typeName in chReserve1. Each of the four delete methods
 * removes the rows matching one column inside a transaction.
 */
package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.config.ChannelItem;

/*
 * Favorite Item Information Adapter
 */

public final class FavoriteItemDao {

	/**
	 * Load reads columns by position, so this order is fixed: index 0 is nFavoriteID, 5 is
	 * nReserve1 and 7 is chReserve1, and reordering shifts every field read.
	 */
	private final String[] columnNames = new String[] { "nFavoriteID",
			"nDeviceID", "nChannelType", "nChannelNo", "nStreamType",
			"nReserve1", "nReserve2", "chReserve1", "chReserve2" };
	private SQLiteDatabase db = null;

	public FavoriteItemDao(SQLiteDatabase database) {
		super();
		this.db = database;
	}

	/*
	 * Delete all favorite items whose nReserve1 is 1
	 */
	public final boolean deleteAllFavoriteItems() {
		// If the delete throws, setTransactionSuccessful is never reached and the endTransaction
		// in finally rolls the delete back, so an exception leaves the table unchanged.
		db.beginTransaction();
		try {
			// Because insert stores item.type in nReserve1, this removes every item whose type is
			// 1, across all favorites.
			db.delete("favoriteiteminfo", "nReserve1=?",
					new String[] { String.valueOf(1) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		// Returns true even when no row matched; only an exception yields false.
		return true;
	}

	/*
	 * Delete bookmark items by favoriteID
	 */
	public final boolean deleteByFavoriteId(long favoriteID) {
		db.beginTransaction();
		try {
			db.delete("favoriteiteminfo", "nFavoriteID=?",
					new String[] { String.valueOf(favoriteID) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/*
	 * Delete bookmark items by their chReserve1 value
	 */
	public final boolean deleteByReserve1(String channelType) {
		db.beginTransaction();
		try {
			db.delete("favoriteiteminfo", "chReserve1=?",
					new String[] { channelType });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/*
	 * Delete bookmark items by deviceID
	 */
	public final boolean deleteByDeviceId(long deviceID) {
		db.beginTransaction();
		try {
			db.delete("favoriteiteminfo", "nDeviceID=?",
					new String[] { String.valueOf(deviceID) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/* Load all items belonged to the favorite which id is the given. */
	public final boolean loadItemsOfFavorite(ChannelGroup favorite) {
		Cursor cursor = null;
		try {
			// The id is concatenated into the selection, so only rows carrying this favorite's id
			// are returned.
			cursor = db.query("favoriteiteminfo", columnNames, "nFavoriteID="
					+ favorite.id, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		if (cursor == null) {
			Log.e("FavoriteItemAdapter", "Query bookmark item info failed");
			return false;
		}

		// An empty result adds nothing and still returns true; this method does not clear the
		// group's existing items.
		if (cursor.moveToFirst()) {
			do {
				ChannelItem info = new ChannelItem();
				info.groupId = cursor.getLong(0);
				info.deviceId = cursor.getLong(1);
				info.moduleId = cursor.getInt(2);
				info.channelId = cursor.getInt(3);
				info.subChannelId = cursor.getInt(4);
				info.type = cursor.getInt(5);
				// Index 6, nReserve2, is skipped because insert always writes 0 there.
				info.typeName = cursor.getString(7);
				favorite.addItem(info);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return true;
	}// end load bookmark items info

	/*
	 * Insert a new bookmark item into table "favoriteiteminfo". Returns true
	 * if the row was inserted, false if an error occurred.
	 */
	public final boolean insertFavoriteItem(ChannelItem item) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("nFavoriteID", item.groupId);
		initialValues.put("nDeviceID", item.deviceId);
		initialValues.put("nChannelType", item.moduleId);
		initialValues.put("nChannelNo", item.channelId);
		initialValues.put("nStreamType", item.subChannelId);
		initialValues.put("nReserve1", item.type);
		initialValues.put("nReserve2", 0);
		initialValues.put("chReserve1", item.typeName);
		initialValues.put("chReserve2", "");

		long result = -1;
		try {
			result = db.insert("favoriteiteminfo", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// insert yields -1 on a failed write, and a caught exception keeps the initial -1, so
		// either case returns false.
		return result > -1;
	}// end insert bookmark item

}

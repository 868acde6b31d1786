package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;

import java.util.ArrayList;

/*
 * Favorite Information Adapter
 */

public final class FavoriteDao {
	/**
	 * loadFavorites reads only the first two columns. The reserve columns are written as zero or
	 * empty on insert and never read back.
	 */
	private String[] columnNames = new String[] { "nFavoriteID",
			"chFavoriteName", "nReserve1", "nReserve2", "chReserve1",
			"chReserve2" };
	private SQLiteDatabase db = null;

	public FavoriteDao(SQLiteDatabase database) {
		super();
		db = database;
	}

	/*
	 * Insert a new favorite into table "favoriteinfo". Returns the row ID of
	 * the newly inserted row, or -1 if an error occurred.
	 */
	public final long insertFavorite(ChannelGroup favorite) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("chFavoriteName", favorite.name);
		initialValues.put("nReserve1", 0);
		initialValues.put("nReserve2", 0);
		initialValues.put("chReserve1", "");
		initialValues.put("chReserve2", "");

		long result = -1;
		try {
			// nFavoriteID is not put, so the database assigns it. A thrown exception leaves the
			// result at -1, the same value insert returns on failure.
			result = db.insert("favoriteinfo", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}// end insert favorite info

	/*
	 * Delete the favorite whose id is the specified favoriteID.
	 */
	public final boolean deleteFavorite(long favoriteID) {
		long result = -1;
		try {
			result = db.delete("favoriteinfo", "nFavoriteID=" + favoriteID,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// delete returns the number of rows removed, so an id that matches no row reports false.
		return result > 0;
	}// end delete favorite info

	/* load user created favorites */
	public final boolean loadFavorites(ArrayList dst) {
		// clear old data
		dst.clear();

		// dst is already cleared at this point, so a false return leaves it empty.
		Cursor cursor = null;
		try {
			cursor = db.query("favoriteinfo", columnNames, null, null, null,
					null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		if (cursor == null) {
			Log.e("FavoriteInfoAdapter", "Query device info failed");
			return false;
		}

		if (cursor.moveToFirst()) {
			do {
				ChannelGroup favorite = new ChannelGroup();
				Long favoriteID = cursor.getLong(0);
				String favoriteName = cursor.getString(1);
				favorite.setId(favoriteID);
				favorite.name = favoriteName;

				dst.add(favorite);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return true;
	}
}

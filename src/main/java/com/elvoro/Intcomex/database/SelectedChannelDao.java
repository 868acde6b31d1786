/*
 * Persists the recently selected channels in the "selectedchannel" table. insertSelectedChannel
 * and loadSelectedChannels mirror one another: channelId is kept in nDeviceID, streamType in
 * nChannelType, channelIndex in nChannelNo, channelType in nReserve1 and deviceName in chReserve1,
 * and the row id comes back to the item as sourceId. Accordingly, deleteSelectedByDeviceId matches
 * channelId values and deleteSelectedByReserve1 matches deviceName values.
 */
package com.elvoro.Intcomex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoro.Intcomex.channelmanager.ChannelItem;

import java.util.ArrayList;

/*
 * Selected Channel Adapter
 */

public final class SelectedChannelDao {
	
	/**
	 * Load reads columns by position: 0 is the row id, 4 is nReserve1 and 6 is chReserve1, while
	 * nReserve2 at 5 is skipped.
	 */
	private final String[] columnNames = new String[] { "nSelectedID", "nDeviceID",
			"nChannelType", "nChannelNo", "nReserve1", "nReserve2",
			"chReserve1", "chReserve2" };
	private SQLiteDatabase db = null;

	public SelectedChannelDao(SQLiteDatabase database) {
		super();
		this.db = database;
	}

	/* Insert a new selected channel. Returns the new row ID, or -1 if an error occurred. */
	public final long insertSelectedChannel(ChannelItem selectedChannel) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("nDeviceID", selectedChannel.channelId);
		initialValues.put("nChannelType", selectedChannel.streamType);
		initialValues.put("nChannelNo", selectedChannel.channelIndex);
		initialValues.put("nReserve1", selectedChannel.channelType);
		initialValues.put("nReserve2", 0);
		initialValues.put("chReserve1", selectedChannel.deviceName);
		initialValues.put("chReserve2", "");
		
		long result = -1;
		try {
			result = db.insert("selectedchannel", null,
					initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns -1 when insert fails or throws; otherwise it is the new row id, which load later
		// hands back as sourceId.
		return result;
	}// end insert

	/* Delete all selected channels. */
	public final boolean deleteAllSelectedChannels() {
		long result = -1;
		try {
			result = db.delete("selectedchannel", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Deleting zero rows from an empty table still counts as success; only a caught exception
		// leaves -1.
		return result >= 0;
	}// end delete all
	
	/* Delete selected channels belonged to the device with the specified deviceID. */
	public final boolean deleteSelectedByDeviceId(long deviceID) {
		try {
			db.beginTransaction();
			db.delete("selectedchannel", "nDeviceID=?", new String[]{String.valueOf(deviceID)});
			// If the delete throws, this is skipped and endTransaction rolls the delete back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}// end delete

	/* Delete channels specified by deviceAccount */
	public final boolean deleteSelectedByReserve1(String deviceAccount) {
		try {
			db.beginTransaction();
			db.delete("selectedchannel", "chReserve1=?", new String[]{deviceAccount});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}// end delete

	/*
	 * Load recently selected channels to the specified <dst>. Returns true
	 * at success, else otherwise.
	 */
	public final boolean loadSelectedChannels(ArrayList dst) {
		// dst is cleared before querying, so after a failed query it is left empty rather than
		// holding stale channels.
		dst.clear();
		Cursor cursor = null;
		try {
			cursor = db.query("selectedchannel", columnNames, null, null, null, null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		}

		if (cursor == null) {
			Log.e("SelectedChannelAdapter", "Query selectedchannel info failed");
			return false;
		}

		// An empty table returns true with dst empty.
		if (cursor.moveToFirst()) {
			do {
				ChannelItem channelInfo = new ChannelItem();
				Long selectedId = cursor.getLong(0);
				Long deviceId = cursor.getLong(1);
				int streamType = cursor.getInt(2);
				int channelNo = cursor.getInt(3);
				int channelType = cursor.getInt(4);
				String deviceAccount = cursor.getString(6);
				channelInfo.sourceId = selectedId;
				// nDeviceID goes back into channelId, matching how insert stored it.
				channelInfo.channelId = deviceId;
				channelInfo.streamType = streamType;
				channelInfo.channelIndex = channelNo;
				channelInfo.channelType = channelType;
				channelInfo.deviceName = deviceAccount;
				dst.add(channelInfo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return true;
	}// end load
}

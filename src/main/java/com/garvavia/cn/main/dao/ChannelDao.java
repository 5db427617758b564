/*
 * Wraps the channel table from DBHelper in insert, delete, update and query calls. Each call opens
 * the database through the shared helper. Rows come back as maps from column name to string value,
 * sorted by orderId, and viewCache is simply the first row of listCache.
 */
package com.garvavia.cn.main.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.cn.bean.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * channel 表的读写
 */
public class ChannelDao implements ChannelDaoInface {
	private DBHelper helper;

	public ChannelDao(DBHelper helper) {
		this.helper = helper;
	}

	@Override
	public boolean addCache(ChannelItem item) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.ID, item.getId());
		values.put(DBHelper.NAME, item.getName());
		values.put(DBHelper.ORDERID, item.getOrderId());
		values.put(DBHelper.SELECTED, item.getSelected());
		// insert returns -1 on failure, so true means a row was added. Nothing checks for an
		// existing id, so saving the same item twice adds two rows.
		return helper.getWritableDatabase().insert(DBHelper.TABLE_CHANNEL, null, values) != -1;
	}

	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		// Returns true only when at least one row matched; a null whereClause deletes every row.
		return helper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, whereClause, whereArgs) > 0;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		// Returns true when at least one row was changed.
		return helper.getWritableDatabase().update(DBHelper.TABLE_CHANNEL, values, whereClause, whereArgs) > 0;
	}

	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = listCache(selection, selectionArgs);
		// Returns an empty map rather than null when no row matches; otherwise it returns the
		// matching row with the lowest orderId.
		return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
	}

	/** 按 orderId 排好序的行 */
	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Null columns selects every column, including the _id key; rows are sorted ascending by
		// orderId.
		Cursor cursor = db.query(DBHelper.TABLE_CHANNEL, null, selection, selectionArgs, null, null, DBHelper.ORDERID);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Every value is read as a string, so id and orderId must be parsed by the
					// caller, and a NULL column becomes a null value.
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			// finally closes the cursor even if reading throws.
			cursor.close();
		}
		return list;
	}

	@Override
	public void clearFeedTable() {
		// A null where clause removes every row in the table.
		helper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, null, null);
	}
}

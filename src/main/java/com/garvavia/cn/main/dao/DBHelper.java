/*
 * Opens channel.db and creates its single channel table on first use. getInstance keeps one
 * helper, built on the application context, for every caller.
 */
package com.garvavia.cn.main.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 新闻频道的数据库：一张 channel 表，用户的频道 selected=1，其余 selected=0，按 orderId 排序
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "channel.db";
	private static final int DB_VERSION = 1;
	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	private static DBHelper mDbHelper;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (mDbHelper == null) {
			// The application context is used so the long-lived helper does not hold on to an
			// activity.
			mDbHelper = new DBHelper(context.getApplicationContext());
		}
		return mDbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the row key; the id column holds the channel's own id, which is not unique.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Creates and opens the SQLite file "collectdata.db" at schema version 1 with two tables of
 * identical shape, collectll and history, storing every column as VARCHAR. getInstance hands out
 * one shared helper, while the public constructor still allows separate instances. onUpgrade does
 * nothing, so raising DATABASE_VERSION leaves existing tables and data untouched.
 */
package com.garvavia.dbuntls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "collectdata.db";
	private static DBHelper mInstance = null;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls build only one helper; it keeps the Context from
	 * the first call.
	 */
	public static synchronized DBHelper getInstance(Context ctx) {
		if (mInstance == null) {
			mInstance = new DBHelper(ctx);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No key or uniqueness constraint is declared, so several rows may share the same id.
		String createCollect = "CREATE TABLE IF NOT EXISTS collectll(id VARCHAR, name VARCHAR,engname VARCHAR,newsOwner VARCHAR,newsSource VARCHAR,pubtime VARCHAR,"
				+ " subTitle VARCHAR,preTitle VARCHAR,newsPic VARCHAR,newsurl VARCHAR,clickCount VARCHAR,nodeid VARCHAR,newsArgs1 VARCHAR,"
				+ "newsArgs2 VARCHAR,newsArgs3 VARCHAR,newsArgs4 VARCHAR,newsArgs0 VARCHAR,newsAttr VARCHAR,atbeanlist VARCHAR)";
		db.execSQL(createCollect);
		String createHistory = "CREATE TABLE IF NOT EXISTS history(id VARCHAR, name VARCHAR,engname VARCHAR,newsOwner VARCHAR,newsSource VARCHAR,pubtime VARCHAR,"
				+ " subTitle VARCHAR,preTitle VARCHAR,newsPic VARCHAR,newsurl VARCHAR,clickCount VARCHAR,nodeid VARCHAR,newsArgs1 VARCHAR,"
				+ "newsArgs2 VARCHAR,newsArgs3 VARCHAR,newsArgs4 VARCHAR,newsArgs0 VARCHAR,newsAttr VARCHAR,atbeanlist VARCHAR)";
		db.execSQL(createHistory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

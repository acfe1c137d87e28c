/*
 * Defines the search history table and creates it the first time the database is opened. The table
 * and column names are shared with OneSearchDataDAO. The schema is at version 1, and onUpgrade
 * drops the table and recreates it, so raising DATABASE_VERSION erases all stored history.
 */
package com.talrerex.onesearch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OneSearchSQLLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_ONESEARCH = "ONESEARCH_SEARCH_HISTORY";
	/**
	 * Android's CursorAdapter requires a column named _id.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SEARCHTERM = "searchTerm";
	public static final String COLUMN_DATEADDED = "dateadded";

	private static final String DATABASE_NAME = "Talrerex.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * SQLite has no long type. Under its affinity rules the column gets NUMERIC affinity, which
	 * still stores the millisecond values as integers.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_ONESEARCH + "( " + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_SEARCHTERM
			+ " text not null, " + COLUMN_DATEADDED + " long not null);";

	public OneSearchSQLLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	/**
	 * Runs when DATABASE_VERSION is higher than the version stored on the device. Nothing is
	 * migrated: the old table and its rows are discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(OneSearchSQLLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ONESEARCH);
		onCreate(db);
	}
}

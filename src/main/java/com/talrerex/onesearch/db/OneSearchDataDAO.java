/*
 * Keeps search history rows, each holding a term and its insert time in milliseconds, in the table
 * that OneSearchSQLLiteHelper defines. open() must run before any other method, because it is the
 * only place database is set. close() closes the helper. The create and update methods read the
 * stored term back, and getAllSearchTerms returns terms newest first.
 */
package com.talrerex.onesearch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OneSearchDataDAO {
	private SQLiteDatabase database;
	private OneSearchSQLLiteHelper dbHelper;
	/**
	 * The order here is id, term, date, and every getString(1) below depends on the term being at
	 * index 1.
	 */
	private String[] allColumns = { OneSearchSQLLiteHelper.COLUMN_ID,
			OneSearchSQLLiteHelper.COLUMN_SEARCHTERM,
			OneSearchSQLLiteHelper.COLUMN_DATEADDED };

	private Context ctx = null;

	public OneSearchDataDAO(Context context) {
		ctx = context;
		dbHelper = new OneSearchSQLLiteHelper(context);
	}

	/**
	 * Getting a writable database may first create or upgrade the schema through the helper's
	 * onCreate or onUpgrade.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts the term, then queries the new row by its id and returns its term column. The same
	 * term added twice becomes two separate rows.
	 */
	public String createSearchTerm(String searchTerm) {
		ContentValues values = new ContentValues();
		values.put(OneSearchSQLLiteHelper.COLUMN_SEARCHTERM, searchTerm);
		// The millisecond timestamp is what every query here sorts on to put newer rows first.
		values.put(OneSearchSQLLiteHelper.COLUMN_DATEADDED, System.currentTimeMillis());

		long insertId = database.insert(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				null, values);
		Cursor cursor = database.query(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				allColumns, OneSearchSQLLiteHelper.COLUMN_ID + " = "
						+ insertId, null, null, null, OneSearchSQLLiteHelper.COLUMN_DATEADDED + " DESC", null);
		cursor.moveToFirst();
		String searchText = cursor.getString(1);
		cursor.close();
		return searchText;
	}

	/**
	 * Changes only the term of the row whose _id equals searchId. dateadded is left as it was, so
	 * the row keeps its place in the ordering.
	 */
	public String updateSearchTerm(String searchId, String searchTerm) {

		ContentValues values = new ContentValues();
		values.put(OneSearchSQLLiteHelper.COLUMN_SEARCHTERM, searchTerm);

		database.update(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				values, OneSearchSQLLiteHelper.COLUMN_ID + " =?",
				new String[] { String.valueOf(searchId) });
		Cursor cursor = database.query(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				allColumns, OneSearchSQLLiteHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(searchId) }, null, null,
				OneSearchSQLLiteHelper.COLUMN_DATEADDED + " DESC",
				null);
		cursor.moveToFirst();
		String searchText = cursor.getString(1);
		cursor.close();
		return searchText;
	}

	/**
	 * Removes every row whose term matches exactly, including all duplicates.
	 */
	public void deleteSearchTerm(String searchTerm) {
		database.delete(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				OneSearchSQLLiteHelper.COLUMN_SEARCHTERM + " = ?",
				new String[] { String.valueOf(searchTerm) });
	}
	
	public void deleteAllSearchTerms() {
		database.delete(OneSearchSQLLiteHelper.TABLE_ONESEARCH, null, null);
	}
	
	public List<String> getAllSearchTerms() {

		List<String> searchTerms = new ArrayList<String>();
		Cursor cursor = database.query(OneSearchSQLLiteHelper.TABLE_ONESEARCH,
				allColumns, null, null, null, null, OneSearchSQLLiteHelper.COLUMN_DATEADDED + " desc", null);
		// On an empty result the cursor is already past the last row, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			searchTerms.add(cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		return searchTerms;
	}
}

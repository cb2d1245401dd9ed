/*
 * Serves the SQLite table fenlano_record_table through a ContentProvider. The table URI is matched
 * as PLURAL, and the table URI plus a numeric id is matched as SINGULAR. The DataBaseHelper
 * created in onCreate supplies the database for query, insert, update and delete. Single-row
 * requests add an "_id = ?" condition in front of the caller's selection. Insert is allowed only
 * on the table URI, and each write sends notifyChange for the URI it received so that observers
 * can reload.
 */
package com.fenlano.pay.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenlano.pay.db.DataBaseHelper;

public class RecentProvider extends ContentProvider {
	
	private DataBaseHelper helper;

	public static final String SCHEMA = "content://";
	/**
	 * Recognised URIs are SCHEMA + AUTHORITY + "/fenlano_record_table", optionally followed by
	 * "/<id>". Anything else makes every method throw IllegalArgumentException.
	 */
	public static final String AUTHORITY = "com.fenlano.pay.provide.providers.recently";
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int SINGULAR = 1; // 单个对象
	private static final int PLURAL = 2; // 多个对象

	static {
		 MATCHER.addURI(AUTHORITY, "fenlano_record_table", PLURAL);
		 // "#" accepts digits only, so a non-numeric last segment matches neither pattern.
		 MATCHER.addURI(AUTHORITY, "fenlano_record_table/#", SINGULAR);
	}

	
	@Override
	public boolean onCreate() {
		helper = new DataBaseHelper(this.getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor;
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (MATCHER.match(uri)) {
		case SINGULAR:
			String singularSelection = null;
			String[] singularSelectionArgs = null;
			// When the parsed id is 0, no _id condition is added and the request behaves like a
			// whole-table request using the caller's selection.
			long id = ContentUris.parseId(uri);
			if (id != 0) {
				singularSelection = "_id = ? ";
				singularSelectionArgs = new String[] { String.valueOf(id) };
				// The caller's condition is wrapped in parentheses after the id test, and its args
				// follow the id. For example, id 3 with selection "a = ? or b = ?" and args
				// ["x","y"] gives "_id = ?  and (a = ? or b = ?)" with args ["3","x","y"].
				if (selection != null) {
					singularSelection += " and ("
							+ selection + ")";
					if (selectionArgs != null) {
						singularSelectionArgs = new String[selectionArgs.length + 1];
						singularSelectionArgs[0] = String.valueOf(id);
						System.arraycopy(selectionArgs, 0, singularSelectionArgs, 1, selectionArgs.length);
					}
				}
			} else {
				singularSelection = selection;
				singularSelectionArgs = selectionArgs;
			}
			cursor = db.query("fenlano_record_table",
					projection, singularSelection, singularSelectionArgs,
					null, null, sortOrder);
			break;
		case PLURAL:
			cursor = db.query("fenlano_record_table",
					projection, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("error query uri: " + uri);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String type;
		switch (MATCHER.match(uri)) {
		case PLURAL:
			// The dir MIME type is for the table URI, and the item MIME type is for a URI that
			// ends in an id.
			type = "vnd.android.cursor.dir/fenlano_record_table";
			break;
		case SINGULAR:
			type = "vnd.android.cursor.item/fenlano_record_table";
			break;
		default:
			throw new IllegalArgumentException("error type URI:" + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case PLURAL:
		// The nullColumnHack "_id" allows an insert with empty values. If the insert fails,
		// db.insert yields -1 and the returned URI ends in "/-1".
		long id = db.insert("fenlano_record_table",
				"_id", values);
		this.getContext().getContentResolver().notifyChange(uri, null);
		Uri url = ContentUris.withAppendedId(uri,id);
		this.getContext().getContentResolver().notifyChange(uri, null);
		return url;
		default:
			throw new IllegalArgumentException("error insert URI:" + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int rows = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case SINGULAR:
			String singularSelection = null;
			String[] singularSelectionArgs = null;
			long id = ContentUris.parseId(uri);
			if (id != 0) {
				singularSelection = "_id = ? ";
				singularSelectionArgs = new String[] { String.valueOf(id) };
				if (selection != null) {
					singularSelection += " and ("
							+ selection + ")";
					if (selectionArgs != null) {
						singularSelectionArgs = new String[selectionArgs.length + 1];
						singularSelectionArgs[0] = String.valueOf(id);
						System.arraycopy(selectionArgs, 0, singularSelectionArgs, 1, selectionArgs.length);
					}
				}
			} else {
				singularSelection = selection;
				singularSelectionArgs = selectionArgs;
			}
			rows = db.delete("fenlano_record_table",
					singularSelection, singularSelectionArgs);
			break;
		case PLURAL:
			rows = db.delete("fenlano_record_table",
					selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("error delete URI:" + uri);
		}
		// Notification happens after every matched delete, whether or not any row was removed.
		this.getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rows = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case SINGULAR:
			String singularSelection = null;
			String[] singularSelectionArgs = null;
			long id = ContentUris.parseId(uri);
			if (id != 0) {
				singularSelection = "_id = ? ";
				singularSelectionArgs = new String[] { String.valueOf(id) };
				if (selection != null) {
					singularSelection += " and ("
							+ selection + ")";
					if (selectionArgs != null) {
						singularSelectionArgs = new String[selectionArgs.length + 1];
						singularSelectionArgs[0] = String.valueOf(id);
						System.arraycopy(selectionArgs, 0, singularSelectionArgs, 1, selectionArgs.length);
					}
				}
			} else {
				singularSelection = selection;
				singularSelectionArgs = selectionArgs;
			}
			rows = db.update("fenlano_record_table", values,
					singularSelection, singularSelectionArgs);
			break;
		case PLURAL:
			rows = db.update("fenlano_record_table", values,
					selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("error update URI:" + uri);
		}
		// Update notifies observers on the requested URI even when 0 rows changed.
		this.getContext().getContentResolver().notifyChange(uri, null);
		return rows;
	}

}

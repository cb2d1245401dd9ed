/*
 * Static helpers that each run one CREATE TABLE IF NOT EXISTS statement on the given database, so
 * calling them on a database that already has the tables changes nothing.
 */
package com.fenlano.pay.db;

import android.database.sqlite.SQLiteDatabase;

public class DBCreateTable {

	/**
	 * 创建最近使用表
	 * 
	 * @param db
	 */
	public static void createRecentRecordTable(SQLiteDatabase db) {
		// The recent table holds the default table's columns plus clazz and recenturl.
		String sql = "CREATE TABLE IF NOT EXISTS fenlano_record_table(_id integer primary key "
				+ ",recentimgres" + " integer," + "recentchar varchar,clazz varchar,recenturl varchar)";
		db.execSQL(sql);
	}
	
	/**
	 * 创建默认的表
	 * 
	 * @param db
	 */
	public static void createDefaultRecordTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS fenlano_default_table(_id integer primary key "
				+ ",recentimgres" + " integer," + "recentchar varchar)";
		db.execSQL(sql);
	}

	public static void createUserTable(SQLiteDatabase db) {
		// Besides user and token columns, one row carries per-document text columns such as
		// DOCTITLE, FAVORITE and SHARE.
		String sql = "CREATE TABLE IF NOT EXISTS fenlano_user_table(_id integer primary key "
				+ ",USERID varchar"
				+ ",USERNAME varchar"
				+ ",PASSWORD varchar"
				+ ",TOKEN varchar"
				+ ",DOCTITLE varchar," + "RESTOER varchar," + "FAVORITE varchar,NOFAVORITE varchar,SHARE varchar)";
		db.execSQL(sql);
	}

	public static void createBannerUrlTable(SQLiteDatabase db) {
		// Banner and guanggao tables share one schema, which lets DBListener's banner methods take
		// the table name as an argument.
		String sql = "CREATE TABLE IF NOT EXISTS bannerurl_table(_id " + "integer primary key " + ",hrefUrl varchar"
				+ ",title varchar" + ",picUrl varchar" + ")";
		db.execSQL(sql);
	}

	public static void createGuanggaoTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS guanggao_table(_id " + "integer primary key " + ",hrefUrl varchar"
				+ ",title varchar" + ",picUrl varchar" + ")";
		db.execSQL(sql);
	}

	public static void createRefreshCurrentTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS fenlano_refresh_webdata_table(_id "
				+ "integer primary key " + ",isrefresh varchar" + ")";
		db.execSQL(sql);
	}
}

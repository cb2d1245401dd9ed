/*
 * Opens the app's SQLite database under the name and version from DataConfig. When the file is
 * first created, it builds all six tables through DBCreateTable in one pass.
 */
package com.fenlano.pay.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, DataConfig.DATABASE_NAME, null, DataConfig.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//最近浏览记录表
		DBCreateTable.createRecentRecordTable(db);
		//是否刷新网络html数据
		DBCreateTable.createRefreshCurrentTable(db);
		//默认浏览记录表
		DBCreateTable.createDefaultRecordTable(db);
		//用户操作文章表
		DBCreateTable.createUserTable(db);
		//轮播图地址表
		DBCreateTable.createBannerUrlTable(db);
		//广告标题及链接地址表
		DBCreateTable.createGuanggaoTable(db);
		
	}

	/**
	 * Empty, so raising DATABASE_VERSION leaves existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

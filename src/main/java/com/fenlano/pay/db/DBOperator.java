/*
 * Wraps the app's SQLite database in one-shot operations, each run on its own connection. The data
 * methods get a writable connection from a DataBaseHelper through ensureDbOpen, do one query or
 * write, and close it again through closeDB in a finally block, so no connection stays open
 * between calls. Batch writes run inside a transaction that commits only once
 * setTransactionSuccessful is reached. updateRecentData, and updateUserWebDataTable when asked,
 * write through content provider URIs instead of the local handle. Queries copy each cursor row
 * into domain objects before the cursor is closed.
 */
package com.fenlano.pay.db;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.utils.FenlanoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库存储操作库
 */
public class DBOperator {
	
	private Context context; // 上下文
	/**
	 * Null until ensureDbOpen runs and set back to null by closeDB, so every data method must call
	 * ensureDbOpen before using it.
	 */
	private SQLiteDatabase db; // 可写数据库访问权限
	/**
	 * Created here in the constructor, and created again by ensureDbOpen after closeDB has cleared
	 * it.
	 */
	private DataBaseHelper helper; // 数据库操作库

	/**
	 * DB 构造方法
	 * 
	 * @param context
	 */
	public DBOperator(Context context) {
		super();
		this.context = context;
		// Fields start out null, so this always runs and the helper exists before the first
		// ensureDbOpen.
		if (null == helper) {
			helper = new DataBaseHelper(this.context);
		}
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeDB() {
		// Acts only on a live connection. Afterwards both fields are null, which sends the next
		// ensureDbOpen down the branch that builds a fresh helper and database.
		if(null != db && null != helper && db.isOpen()){
			db.close();
			helper.close();
			helper = null;
			db = null;
		}
	}
	
	/**
	 * 将图片和固定值插入到默认记录数据库表
	 */
	public void insertDefaulTableData(List<RecentlyRecord> defaultData) {
		try {
			// The default rows and the one refresh-state row share a single transaction, so either
			// all of them are written or none is.
			ensureDbOpen();
			// 开启数据库事务
			db.beginTransaction();
			for (int i = 0; i < defaultData.size(); i++) {
				// 构建插入内容
				ContentValues values = new ContentValues();
				RecentlyRecord data = defaultData.get(i);
				values.put("recentimgres",data.recentlyImgRes);
				values.put("recentchar", data.recentlyTitle);
				// 执行插入操作
				db.insert(DataConfig.DEFAULT_RECORDER, null, values);
			}
			// 插入默认的刷新状态
			ContentValues values = new ContentValues();
			// Seeds the refresh table with one row holding N. updateUserWebDataTable later sets
			// this column on every row, because it passes no where clause.
			values.put("isrefresh","N");
			db.insert(DataConfig.REFRESH_WEBDATA_RECORDER,null, values);
			// 设置事务处理成功，不设置会自动回滚不提交
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(DataConfig.DEFAULT_RECORDER+ " table inserts into database ocur wrong!! "+e.toString());
		} finally {
			// 结束数据库事务
			db.endTransaction();
			// endTransaction rolls back when an exception skipped setTransactionSuccessful, and
			// only then is the connection closed.
			closeDB();
		}
	}
	
	
	
	/**
	 * 更新最近浏览数据库的数据，通过内容提供者插入以便通知前台刷新
	 */
	public synchronized void updateRecentData(RecentlyRecord data)
	{
		Cursor cursor = null;
		try {
			ensureDbOpen();
			// 拿到内容解析者
			ContentResolver resolver = context.getApplicationContext().getContentResolver();
			cursor = db.query(DataConfig.RECENT_RECORDER,null,"recentchar=?",  new String[]{data.recentlyTitle}, null, null, null);
			// Any existing row with this title is deleted first, so the title is stored once after
			// the insert below.
			if(null != cursor && cursor.moveToNext())
			{
				// 最近浏览记录库中存在了此数据，先将此数据删除
				db.delete(DataConfig.RECENT_RECORDER, "recentchar=?", new String[]{data.recentlyTitle});
			}
			// Closed before the variable is reused, since the finally block only closes whichever
			// cursor it holds last.
			closeCursor(cursor);
			// 从默认浏览记录库查询此标题的图片资源
			cursor = db.query(DataConfig.DEFAULT_RECORDER,null,"recentchar=?",  new String[]{data.recentlyTitle}, null, null, null);
			// The image resource does not come from the caller. The title must already exist in
			// the default table seeded by insertDefaulTableData, or the call fails.
			if(null == cursor || !cursor.moveToNext())
			{
				throw new RuntimeException("数据库没有保存该数据!");
			}
			// The looked-up resource is also written back into the caller's object.
			data.recentlyImgRes = cursor.getInt(cursor.getColumnIndexOrThrow("recentimgres"));
			// 构建插入内容
			ContentValues values = new ContentValues();
			values.put("recentimgres",data.recentlyImgRes);
			// String.valueOf gives text such as class a.b.Main, or the text null when clazz is
			// null. selectRecentlyDatas parses this text back into a class.
			values.put("clazz", String.valueOf(data.clazz));
			values.put("recentchar", data.recentlyTitle);
			values.put("recenturl", data.recentlyUrl);
			// 最近浏览记录表URI
			Uri recentUri = Uri.parse("content://com.fenlano.pay.provide.providers.recently/fenlano_record_table");
			// 通过内容提供者插入记录表
			resolver.insert(recentUri, values);
		} finally {
			closeCursor(cursor);
			closeDB();
		}
	}
	
	
	/**
	 * 查询最近浏览数据
	 * @return
	 */
	public List<RecentlyRecord> selectRecentlyDatas() 
	{
		Cursor cursor = null;
		List<RecentlyRecord> datas = new ArrayList<RecentlyRecord>();
		try {
			ensureDbOpen();
			//执行查询
			String sql = "SELECT * FROM "+ DataConfig.RECENT_RECORDER+ "  ORDER BY _id DESC";
			// Newest rows come first, ordered by _id descending.
			cursor = db.rawQuery(sql, null);
			if(null == cursor){
				throw new NullPointerException("查询数据curor为空！");
			}
			while (cursor.moveToNext()) {
				RecentlyRecord data = new RecentlyRecord();
				data.recentlyImgRes = cursor.getInt(cursor.getColumnIndexOrThrow("recentimgres"));
				data.recentlyTitle = cursor.getString(cursor.getColumnIndexOrThrow("recentchar"));
				data.recentlyUrl = cursor.getString(cursor.getColumnIndexOrThrow("recenturl"));
				String clazs = cursor.getString(cursor.getColumnIndexOrThrow("clazz"));
				// Skips both a SQL null and the literal text null that String.valueOf stores for a
				// missing class.
				if(null != clazs && !"null".equals(clazs))
				{
					// Keeps the text after the last space, so class a.b.Main becomes a.b.Main
					// before it is loaded. A class that cannot be found raises an exception, which
					// is rethrown below.
					String clazsName = clazs.substring(clazs.lastIndexOf(" ")+1);
					data.clazz = (Class<? extends Activity>) Class.forName(clazsName);
				}
				datas.add(data);
			}
		} catch (Exception e) {
			// Every failure in the query, including ClassNotFoundException, reaches the caller as
			// a RuntimeException.
			throw new RuntimeException("查询异常： "+e.toString());
		}
		finally{
			closeCursor(cursor);
			closeDB();
		}
		return datas;
	}
	
	/**
	 * 关闭cursor
	 */
	private synchronized void closeCursor(Cursor cursor){
		// Null-safe, so a finally block can call it even when the query never ran.
		if(null != cursor){
			cursor.close();
		}
	}
	
	
	/**
	 * 检测数据库是否打开权限锁住
	 */
	private void ensureDbOpen() {
		// If helper or db is missing, a new helper opens a writable database. A closed db is
		// reopened through the existing helper. An open db is kept as it is, after the lock check
		// below.
		if (null != helper && null != db) {
			if (null != db && !db.isOpen()) {
				db = helper.getWritableDatabase();
			} else {
				if (db.isDbLockedByCurrentThread()
						|| db.isDbLockedByCurrentThread()) {
					// 数据库被锁定
					try {
						db.wait(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}else{
			// closeDB nulls both fields, so after any earlier operation this branch normally runs
			// and gives each call a new helper and connection.
			helper = new DataBaseHelper(this.context);
			db = helper.getWritableDatabase();
		}
	}
	
	/**
	 * 根据文章标题和用户token查询当前文章用户操作的数据
	 * 
	 * @param curTitle
	 *            当前标题名称
	 * @param token
	 *            当前用户的token值，为空时返回null
	 * @return
	 */
	public UserBean findCurrentUserInfo(String curTitle, String token) 
	{
		// A title is required and its absence throws. A missing token instead returns null without
		// opening the database.
		if(null==curTitle||"".equals(curTitle)){
			throw new RuntimeException(" Li，标题传值为空了");
		}
		if(null==token||"".equals(token)){
			return null;
		}
		Cursor cursor = null;
		UserBean user = null;
		try {
			ensureDbOpen();
			// 执行查询
			String sql = "SELECT * FROM "+ DataConfig.USER + "  WHERE DOCTITLE = ? AND TOKEN = ? ";
			
			cursor = db.rawQuery(sql, new String[] { curTitle, token });
			// Only the first matching row is read; further rows with the same title and token are
			// ignored.
			if (null != cursor && cursor.moveToNext()) {
				user = new UserBean();
				user.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("USERID")));
				user.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("USERNAME")));
				user.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("PASSWORD")));
				user.setToken(cursor.getString(cursor.getColumnIndexOrThrow("TOKEN")));
				// The column name RESTOER matches the one written by insertCurrentUserInfo.
				user.setRestore(cursor.getString(cursor.getColumnIndexOrThrow("RESTOER")));
				user.setDoctitle(cursor.getString(cursor.getColumnIndexOrThrow("DOCTITLE")));
				user.setFavorite(cursor.getString(cursor.getColumnIndexOrThrow("FAVORITE")));
				user.setNofavorite(cursor.getString(cursor.getColumnIndexOrThrow("NOFAVORITE")));
				user.setShare(cursor.getString(cursor.getColumnIndexOrThrow("SHARE")));
			}
		} finally {
			closeCursor(cursor);
			closeDB();
		}
		return user;
	}
	
	
	/**
	 * 插入当前文章的用户操作数据
	 * @param userBean
	 */
	public void insertCurrentUserInfo(UserBean userBean) {
		try {
			ensureDbOpen();
			// 开启数据库事务
			db.beginTransaction();
			// 构建插入内容
			ContentValues values = new ContentValues();
			values.put("USERID", userBean.getUserid());
			values.put("USERNAME", userBean.getUsername());
			values.put("PASSWORD", userBean.getPassword());
			values.put("TOKEN", userBean.getToken());
			values.put("RESTOER", userBean.getRestore());
			values.put("DOCTITLE", userBean.getDoctitle());
			values.put("FAVORITE", userBean.getFavorite());
			values.put("NOFAVORITE", userBean.getNofavorite());
			values.put("SHARE", userBean.getShare());
			// A single insert inside a transaction. On failure it is rolled back in the finally
			// block and rethrown.
			db.insert(DataConfig.USER, null,values);
			// 设置事务处理成功，不设置会自动回滚不提交
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(DataConfig.USER+ " table inserts into database ocur wrong 315line!! "+e.toString());
		} finally {
			// 结束数据库事务
			db.endTransaction();
			closeDB();
		}
	}

	
	/**
	 * 更新用户操作标题数据
	 * 
	 * @param curToken
	 *            当前token
	 * @param curDocTitle
	 *            文章标题
	 * @param column
	 *            需要更新的列
	 * @param value
	 *            需要更新的列值
	 * @return
	 */
	public synchronized boolean updateThisDocOperator(String curToken, String curDocTitle, String column, String value) 
	{
		boolean flag = false;
		try {
			ensureDbOpen();
			// 构建需要更新的数据
			ContentValues values = new ContentValues();
			// column goes into the update exactly as given, so it must name a column of the user
			// table.
			values.put(column, value);
			String where = "TOKEN=? AND DOCTITLE = ?";
			// Updates every row matching both token and title. A count of 0 (no such row yet)
			// gives false; 1 or more gives true.
			int result = db.update(DataConfig.USER, values, where,new String[] { curToken, curDocTitle });
			if (result > 0) {
				flag = true;
			}
		} catch (Exception e) {
			throw new RuntimeException("更新异常： " + e.toString());
		} finally {
			closeDB();
		}
		return flag;
	}

	
	
	/**
	 * 初始化此标题的用户操作数据
	 * @param curTitle
	 * @param token
	 */
	public synchronized void insertThisTitleData(String curTitle, String token)
	{
		try {
			ensureDbOpen();
			// The identity fields come from the user stored by FenlanoUtils.getUserBean; only the
			// token and the title come from the arguments.
			UserBean info = FenlanoUtils.getUserBean(context);
			// 构建插入内容
			ContentValues values = new ContentValues();
			values.put("USERID", info.getUserid());
			values.put("USERNAME", info.getUsername());
			values.put("PASSWORD", info.getPassword());
			values.put("TOKEN", token);
			// Starting values for the three flags; RESTOER is left unset.
			values.put("FAVORITE", "FAVORITENOSELED");
			values.put("NOFAVORITE", "NOFAVORITENOSELED");
			values.put("SHARE", "SHARANOSELED");
			values.put("DOCTITLE", curTitle);
			// There is no existing-row check, so a second call with the same title and token adds
			// another row, and findCurrentUserInfo reads only the first.
			db.insert(DataConfig.USER, null,values);
		} catch (Exception e) {
			throw new RuntimeException("插入异常： " + e.toString());
		} finally {
			closeDB();
		}
	}
	

	
	/**
	 * 验证当前用户token是否存在用户操作表
	 * 
	 * @param curToken
	 * @return
	 */
	public boolean findUserTokenIsExit(String curToken) {
		boolean flag = false;
		Cursor c = null;
		try {
			ensureDbOpen();
			// 执行查询
			String sql = "SELECT * FROM "+ DataConfig.USER + "  WHERE TOKEN = ? ";
			c = db.rawQuery(sql, new String[] { curToken });
			// True as soon as any row carries the token, whatever its title.
			if (c.moveToNext()) 
				flag = true;
		} catch (Exception e) {
			throw new RuntimeException("更新异常： " + e.toString());
		} finally {
			closeCursor(c);
			closeDB();
		}
		return flag;
	}
	
	
	/**
	 * 删除最近浏览记录
	 */
	public void deleteAllRecentlys(){
		try {
			ensureDbOpen();
			// A null where clause deletes every row of the recent table.
			db.delete(DataConfig.RECENT_RECORDER, null, null);
		}
		finally{
			closeDB();
		}
	}
	
	/**
	 * 保存banner图地址
	 * @param tableName 表名
	 * @param bannerInfos
	 */
	public void insertBannerUrl(String tableName,List<BannerInfo> bannerInfos) {
		try {
			ensureDbOpen();
			// 开启数据库事务
			db.beginTransaction();
			for (int i = 0; i < bannerInfos.size(); i++) {
				// 构建插入内容
				ContentValues values = new ContentValues();
				BannerInfo data = bannerInfos.get(i);
				values.put("picUrl",data.picUrl);
				values.put("title", data.title);
				values.put("hrefUrl", data.hrefUrl);
				// 执行插入操作
				db.insert(tableName, null, values);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The message names BANNERURL whatever tableName was passed.
			throw new RuntimeException(DataConfig.BANNERURL+ " table inserts into database ocur wrong!! 450line"+e.toString());
		} finally {
			// 结束数据库事务
			db.endTransaction();
			closeDB();
		}
	}
	
	
	/**
	 * 获取banner图地址
	 */
	public List<BannerInfo> getBannerUrl(String tableName) {
		Cursor cursor = null;
		List<BannerInfo> datas = new ArrayList<BannerInfo>();
		try {
			ensureDbOpen();
			// 执行查询
			String sql = "SELECT * FROM "+ tableName;
			cursor = db.rawQuery(sql, null);
			if(null == cursor){
				throw new NullPointerException("查询数据curor为空！");
			}
			while (cursor.moveToNext()) {
				BannerInfo data = new BannerInfo();
				data.picUrl = cursor.getString(cursor.getColumnIndexOrThrow("picUrl"));
				data.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
				data.hrefUrl = cursor.getString(cursor.getColumnIndexOrThrow("hrefUrl"));
				datas.add(data);
			}
		} catch (Exception e) {
			throw new RuntimeException("查询异常： "+e.toString());
		}
		finally{
			closeCursor(cursor);
			closeDB();
		}
		return datas;

	}
	
	
	/**
	 * 更新banner图地址
	 */
	public void updateBannerUrl(String tableName,List<BannerInfo> bannerInfos){
		try {
			ensureDbOpen();
			// The clear runs before beginTransaction, so it is committed on its own even when the
			// inserts below are rolled back.
			db.delete(tableName, null, null);
			// 开启数据库事务
			db.beginTransaction();
			for (int i = 0; i < bannerInfos.size(); i++) {
				// 构建插入内容
				ContentValues values = new ContentValues();
				BannerInfo data = bannerInfos.get(i);
				values.put("picUrl",data.picUrl);
				values.put("title", data.title);
				values.put("hrefUrl", data.hrefUrl);
				// 执行插入操作
				db.insert(tableName, null, values);
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(DataConfig.BANNERURL+ " table inserts into database ocur wrong!! 450line"+e.toString());
		} finally {
			// 结束数据库事务
			db.endTransaction();
			closeDB();
		}
	}

	/**
	 * 更新当前是否包含更新HTML内容
	 * @param viaProvider true时通过内容提供者更新，false时直接更新数据库
	 * @param refreshState 默认值 
	 */
	public void updateUserWebDataTable(boolean viaProvider,String refreshState) {
		try {
			ensureDbOpen();
			//构建更新的字段
			ContentValues values = new ContentValues();
			values.put("isrefresh", refreshState);
			// True sends the update through the provider URI; false updates every row of the
			// refresh table directly.
			if(viaProvider){
				// 拿到内容解析者
				ContentResolver resolver = context.getApplicationContext().getContentResolver();
				// 内容提供者URI
				Uri webUri = Uri.parse("content://com.fenlano.pay.provide.providers.DetailWebDataProvider/fenlano_refresh_webdata_table");
				resolver.update(webUri, values, null, null);
			}else{
				db.update(DataConfig.REFRESH_WEBDATA_RECORDER, values, null, null);
			}
		}catch (Exception e) {
			throw new RuntimeException("更新异常： " + e.toString());
		} finally {
			closeDB();
		}
	}
}

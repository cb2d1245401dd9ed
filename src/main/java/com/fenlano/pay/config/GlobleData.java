/*
 * Application object that starts with the process: onCreate stores the instance for getInstance(),
 * starts the map engine, launches a background thread that seeds the default table and creates
 * cache folders, then starts push. Static fields hold app-wide state that any class can read or
 * write, such as the access token, push views and activity sets. MyGeneralListener writes the map
 * key result into m_bKeyRight on the stored instance.
 */
package com.fenlano.pay.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.utils.SdcardUtil;
import com.fenlano.pay.utils.FenlanoUtils;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlobleData extends Application implements Runnable {

	public static String ACCESSTOKEN;

	public static RelativeLayout PUSHLAY;
	
	public static RelativeLayout PUSHLAYALERM;

	public static TextView PUSHTEXT;
	
	public static TextView PUSHTEXTALERM;

	public boolean m_bKeyRight = true;

	public BMapManager mBMapManager = null;
	
	/**
	 * Static sets of activities; a HashSet holds each activity at most once.
	 */
	public static Set<Activity> ACTIVITYS = new HashSet<Activity>();
	
	public static Set<Activity> ACTIVITYS2 = new HashSet<Activity>();
	
	private static GlobleData mInstance=null;

	public static  boolean ISGOTOSERVICE=false;
	
	public static  boolean ISGOTOSERVICECOST=false;

	public static  boolean ISPUSH=false;

	public static boolean ISNOTLOADING=false;
	
	/**
	 * No initializer, so null until some code assigns a list.
	 */
	public static List<BiaoXinXi> BIAOXINXINS ;
	
	public static boolean  ISCANREFRESHWEBDATA=false;//是否刷新Webdata 表

	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {

		}

		@Override
		public void onGetPermissionState(int iError) {
			// An error code of zero means the key was accepted; any other value marks it as
			// rejected.
			if (iError != 0) {
				getInstance().m_bKeyRight = false;
			} else {
				getInstance().m_bKeyRight = true;
			}
		}
	}

	/**
	 * 初始化引擎参数
	 */
	public void initEngineManager(Context context) {
		// Reuses an existing manager, so calling this twice does not build a second one.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		if (!mBMapManager.init(new MyGeneralListener())) {
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initEngineManager so that the listener's getInstance() calls find this object
		// rather than null.
		mInstance=this;
		initEngineManager(this);
		// Database seeding and folder creation run off the main thread, so onCreate does not wait
		// for them; they run alongside the push setup below.
		Thread thread = new Thread(this);
		thread.start();
		JPushInterface.setDebugMode(true); // 设置调试模式
		JPushInterface.init(this);
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static GlobleData getInstance(){
		return mInstance;
	}

	@Override
	public void run() {
		SharedPreferences sharedPreferences=FenlanoUtils.getSharePrefefences(getApplicationContext());
		// The flag is missing on the first launch, so the default of true runs seeding once. It is
		// cleared only after the insert, so a failed or cut-short insert is retried on the next launch.
		if (sharedPreferences.getBoolean(Config.ISFIRSTINIT, true)) {
            List<RecentlyRecord>listRecords = FenlanoUtils.getDefaultTableDatas(getApplicationContext());
			DBListener dbListener=DBFactory.getDbListener(getApplicationContext());
			dbListener.insertDefaulTableData(listRecords);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(Config.ISFIRSTINIT, false);
			// commit writes synchronously, so the flag is stored before this thread goes on to
			// create folders.
			editor.commit();
		}

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (SdcardUtil.isSdcardReadable() || SdcardUtil.isSdcardWritable()) {
				// Adding a File to a String uses its path, so the result is the storage root
				// followed by /shuangdl/images/.
				File dir = new File(Environment.getExternalStorageDirectory()
						+ Config.CACHPATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File dirApk = new File(Environment.getExternalStorageDirectory()
						+ Config.CACHPATHAPK);
				if (!dirApk.exists()) {
					dirApk.mkdirs();
				}
			}
		} else {
			// Without mounted external storage the same folder layout is built under the app's
			// private cache directory.
			String filePath = getCacheDir().getPath() + Config.CACHPATH;
			File cacheFile = new File(filePath);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
			String filePathApk = getCacheDir().getPath() + Config.CACHPATHAPK;
			File cacheFileApk = new File(filePathApk);
			if (!cacheFileApk.exists()) {
				cacheFileApk.mkdirs();
			}
		}
	}

}

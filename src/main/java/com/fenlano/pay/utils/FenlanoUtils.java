/*
 * Static helpers for an Android app that keep the logged-in user's token, id, name, password and
 * flags in one private SharedPreferences file, size TextView fonts from the screen height, start
 * activities and services through intents, and run the app-update check. Preference writers such
 * as saveToke2Native and clearCurrentUserData and readers such as getAccessToken and getUserBean
 * meet only through the shared file and its key strings. Background work runs on ThreadPoolManager
 * tasks, Timers or plain threads. Results reach the UI by posting to a Handler the caller
 * supplies. Version checking flows from checkVersion to showTistDialog, then through CompClicke to
 * downLoadNewVersion.
 */
package com.fenlano.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.adapter.SearchAdapter;
import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.SearchBean;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.domain.Version;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.widgets.SearchEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static and the class keeps no fields of its own; the only shared state it
 * touches is the preference file and the static fields of GlobleData.
 */
public class FenlanoUtils {
	


	/**
	 * Returns null when no token is stored, for example before the first login or after
	 * clearCurrentUserData has removed the key.
	 */
	public static String getAccessToken(Context context) {
		SharedPreferences share = getSharePrefefences(context);
		return share.getString("SHUANGDL_ACCESSTOKEN",null);
	}
	
	
	/**
	 * Every preference read and write in this class opens this same file in private mode, so a key
	 * string written in one method must match exactly where another method reads it.
	 */
	public static SharedPreferences getSharePrefefences(Context applicationContext) {
		return applicationContext.getSharedPreferences("SHUANGDLISHARE", Context.MODE_PRIVATE);
	}
	
	
	/**
	 * Writes only the token. commit() finishes the disk write before returning, so a read right
	 * after this call sees the new value.
	 */
	public static void saveToke2Native(Context context,String token) {
		SharedPreferences share = getSharePrefefences(context);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SHUANGDL_ACCESSTOKEN", token);
		editor.commit();
	}
	
	/**
	 * Falls back to false when the key has never been written; clearCurrentUserData writes it back
	 * to false on logout.
	 */
	public static boolean isAutoLogin(Context applicationContext) {
		SharedPreferences share = 
				getSharePrefefences(applicationContext);
		return share.getBoolean(
				"ISAUTO",false);
	}
	
	/**
	 * Login persistence runs in three steps: the database row first, then the preference keys,
	 * then the Constant.LOGIN message. Because the message is sent only after commit returns, the
	 * handler can read the saved token, id and name at once. The caller must pass a non-null
	 * handler.
	 */
	public static void saveToke2Native(Context context,UserBean bean
			,String psword,final Handler handler) {
		//存放到db数据库
		DBListener dbListener = DBFactory.getDbListener(context);
		String token = bean.getToken();
		// The user row is inserted only when no row with this token exists yet, so logging in
		// again with the same token adds no duplicate row.
		boolean isExit = dbListener.findUserTokenIsExit(token);
		if(!isExit)
			dbListener.insertCurrentUserInfo(bean);
		//存放到sharedpreference里面
		SharedPreferences share = getSharePrefefences(context);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SHUANGDL_ACCESSTOKEN", bean.getToken());
		editor.putString("USERID", bean.getUserid());
		editor.putString("USERNAME", bean.getUsername());
		editor.putString("PASSWD", psword);
		// Each login sets the push flag to "Y"; setisPush writes "N" to the same key when the push
		// request cannot be sent offline.
		editor.putString("push", "Y");
		editor.commit();
		
		// Runs on the caller's thread, and the message is delivered on the thread that owns the
		// handler's looper.
		handler.sendEmptyMessage(Constant.LOGIN);
	}
	
	/**
	 * Logout resets the in-memory token in GlobleData and removes the session keys, since
	 * SharedPreferences treats putString with null as a removal. The PASSWD and push keys are not
	 * touched here.
	 */
	public static void clearCurrentUserData(Context context) {
		GlobleData.ACCESSTOKEN = null;
		SharedPreferences share = getSharePrefefences(context);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SHUANGDL_ACCESSTOKEN", null);
		editor.putString("USERID",null);
		editor.putString("USERNAME", null);
		editor.putBoolean("ISAUTO",false);
		editor.putString("TAB_NUM", null);
		// is_push is reset only when both push layouts in GlobleData exist; if either is null the
		// stored flag keeps its value.
		if(GlobleData.PUSHLAY != null && GlobleData.PUSHLAYALERM != null)
			editor.putBoolean("is_push",false);
		editor.commit();
		editor.clear();
	}

	/**
	 * Builds a bean from whatever is stored, so any field may be null when no login has been
	 * saved. The constructor takes userid, token and name in that order, which differs from the
	 * order of the reads.
	 */
	public static UserBean getUserBean(Context context) {
		SharedPreferences share = getSharePrefefences(context);
		String accessToken = share.getString("SHUANGDL_ACCESSTOKEN",null);
		String userid = share.getString("USERID", null);
		String userName = share.getString("USERNAME", null);
		return new UserBean(userid, accessToken, userName);
	}

	/**
	 * 搜索栏的初始化
	 */
	public static EditText initSearchEdit(View cancelImg,View view,SearchAdapter sAdapter,
			ListView searchListView,Map<String, SearchBean> _searchMaps,
			List<SearchBean> _tasks) {
		// Looks up the field and search icon inside view and attaches one SearchEditText watcher
		// that gets the map, list view, adapter, task list and both icons, so the filtering itself
		// happens in that watcher. cancelImg comes from the caller, not from view.
		EditText findEidt = null;
		findEidt = (EditText)view.findViewById(R.id.findEditId);
		ImageView searchImg = (ImageView)view.findViewById(R.id.searchimgId);
		SearchEditText watcher = 
			new SearchEditText(_searchMaps,searchListView
					,sAdapter,_tasks,cancelImg,searchImg);
		findEidt.addTextChangedListener(watcher);
		return findEidt;
	}
	
	/**
	 * 初始化sidemenu
	 * @param leftView
	 * @param rightView
	 * @param height
	 */
	public static void initRightViewState(View leftView,View rightView,int height) {
		// Every view is found by id; if a layout lacks one of these ids, findViewById returns null
		// and the setTextSize calls below throw.
		TextView recentlyUsedView = (TextView) leftView.findViewById(R.id.recentlyUsedId);
		TextView nologinView = (TextView)rightView.findViewById(R.id.noLoginId);
		TextView loginView = (TextView)rightView.findViewById(R.id.welcomeTextId);
		TextView modifyView = (TextView)rightView.findViewById(R.id.modifyPasswordId);
		TextView dingdanView = (TextView)rightView.findViewById(R.id.myDingdanId);
		TextView aboutView = (TextView)rightView.findViewById(R.id.aboutId);
		TextView checkView = (TextView)rightView.findViewById(R.id.checkRefreshViewId);
		TextView netView = (TextView)rightView.findViewById(R.id.noNetTextId);
		TextView sign5View = (TextView)rightView.findViewById(R.id.sign5Id);
		TextView yue5View = (TextView)rightView.findViewById(R.id.yueText5Id);
		TextView count5View = (TextView)rightView.findViewById(R.id.yueCountText5Id);
		TextView sign6View = (TextView)rightView.findViewById(R.id.sign6Id);
		TextView yue6View = (TextView)rightView.findViewById(R.id.yueText6Id);
		TextView count6View = (TextView)rightView.findViewById(R.id.yueCountText6Id);
		// The base is a fresh Paint's default text size, which is 12. With height 854 the base
		// becomes 14, the signs 6 and the counts stay 12, so the recently-used label is 16. With
		// any other height the base is 17 and the signs and counts are 15.
		float textSize = new Paint().getTextSize();
		float signSize = textSize;
		float countSize = textSize;
		// Only a height of exactly 854 takes the smaller branch; every other height, taller or
		// shorter, gets the default offsets.
		switch (height) {
		case 854:
			textSize = textSize + 2;
			signSize = signSize - 6;
			break;
		default:
			textSize = textSize + 5;
			signSize = signSize + 3;
			countSize = countSize + 3;
			break;
		}
		recentlyUsedView.setTextSize(textSize+2);
		loginView.setTextSize(textSize+1);
		nologinView.setTextSize(textSize+1);
		modifyView.setTextSize(textSize+1);
		aboutView.setTextSize(textSize+1);
		dingdanView.setTextSize(textSize+1);
		checkView.setTextSize(textSize+1);
		netView.setTextSize(textSize);
		sign5View.setTextSize(signSize);
		yue5View.setTextSize(countSize);
		count5View.setTextSize(countSize);
		sign6View.setTextSize(signSize);
		yue6View.setTextSize(countSize);
		count6View.setTextSize(countSize);
	}
	
	/**
	 * Fills the route screen from buss (name, address, phone), makes telRouteLay dial the phone
	 * number, then sizes the labels. With base 12, height 854 gives 14, so the name is 17 and the
	 * two transit labels are 18; other heights give 17, so the name is 20.
	 */
	public static void initRouteTextSize(final Activity activity,int height,final BusinessOffic buss) {
		TextView yingyename = (TextView)activity.findViewById(R.id.yingyenameId);
		yingyename.setText(buss.name);
		TextView yingyetime = (TextView)activity.findViewById(R.id.yingyetimeId);
		TextView daozheli = (TextView)activity.findViewById(R.id.daozheliId);
		TextView qidian = (TextView)activity.findViewById(R.id.qidianId);
		TextView gongjiao = (TextView)activity.findViewById(R.id.gongjiaoId);
		TextView jiache = (TextView)activity.findViewById(R.id.jiacheId);
		jiache.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		TextView xiangxiAddr1 = (TextView)activity.findViewById(R.id.xiangxiAddr1Id);
		TextView xiangxiAddr2 = (TextView)activity.findViewById(R.id.xiangxiAddr2Id);
		xiangxiAddr2.setText(buss.adress);
		TextView lianxidh1 = (TextView)activity.findViewById(R.id.lianxidh1Id);
		TextView lianxidh2 = (TextView)activity.findViewById(R.id.lianxidh2Id);
		lianxidh2.setText(buss.phonenumber);
		TextView shouli1 = (TextView)activity.findViewById(R.id.shouli1Id);
		TextView shouli2 = (TextView)activity.findViewById(R.id.shouli2Id);
		TextView gongjiao1 = (TextView)activity.findViewById(R.id.gongjiao1Id);
		TextView gongjiao2 = (TextView)activity.findViewById(R.id.gongjiaolxi2Id);
		View telRouteLay = activity.findViewById(R.id.telRouteLayId);
		
		// The click handler reads buss.phonenumber when it is tapped, from the same object passed
		// in here.
		telRouteLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonUtil.callPhone(activity,buss.phonenumber);
			}
		});
	
		// Unlike getSize, this adds 5 rather than 3 for heights other than 854, so these labels
		// come out two units larger than views sized through getSize.
		float textSize = new Paint().getTextSize();
		switch (height) {
		case 854:
			textSize = textSize + 2;
			break;
		default:
			textSize = textSize + 5;
			break;
		}
		yingyename.setTextSize(textSize+3);
		yingyetime.setTextSize(textSize+2);
		daozheli.setTextSize(textSize+1);
		qidian.setTextSize(textSize+1);
		gongjiao.setTextSize(textSize+4);
		jiache.setTextSize(textSize+4);
		xiangxiAddr1.setTextSize(textSize+1);
		xiangxiAddr2.setTextSize(textSize+1);
		lianxidh1.setTextSize(textSize+1);
		lianxidh2.setTextSize(textSize+1);
		shouli1.setTextSize(textSize+1);
		shouli2.setTextSize(textSize+1);
		gongjiao1.setTextSize(textSize+1);
		gongjiao2.setTextSize(textSize+1);
	}
	
	/**
	 * 查询页面字体
	 * @param height
	 * @param searchView
	 */
	public static void setSearchTextSize(int height,TextView searchView) {
		// getSize returns 14 for height 854 and 15 otherwise, so the search text is 16 or 17.
		float textSize = getSize(height);
		searchView.setTextSize(textSize+2);
	}
	
	/**
	 * 吧表布局ListView中的布局
	 * @param height
	 * @param biaoNameText
	 * @param biaoCountText
	 * @param biaoAddressText
	 */
	public static void declareListViewTextSize(int height,TextView biaoNameText
			,TextView biaoCountText,TextView biaoAddressText){
		// With height 854 the name is 15, the count 14 and the address 13; other heights add one
		// to each.
		float textSize = getSize(height);
		biaoNameText.setTextSize(textSize+1);
		biaoCountText.setTextSize(textSize);
		biaoAddressText.setTextSize(textSize-1);
	}
	
	
	
	
	public static void declareFuncViewsize(final Activity activity,TextView view1,TextView view2,TextView view3
			,TextView view4,TextView view5,TextView view6,TextView view7,TextView view8,int textsize) {
		// The height is read once from the activity's display; each view then gets getSize plus
		// textsize, and a negative textsize shrinks the text below the base.
		int height = getScreenHeight(activity);
		view1.setTextSize(getSize(height) + textsize);
		view2.setTextSize(getSize(height) + textsize);
		view3.setTextSize(getSize(height) + textsize);
		view4.setTextSize(getSize(height) + textsize);
		view5.setTextSize(getSize(height) + textsize);
		view6.setTextSize(getSize(height) + textsize);
		view7.setTextSize(getSize(height) + textsize);
		view8.setTextSize(getSize(height) + textsize);
	}
	
	/**
	 * The caller supplies the height here, unlike declareTextViewsize, which reads it from an
	 * activity.
	 */
	public static void declareleftViewsize(int height,TextView view,int textsize) {
		view.setTextSize(getSize(height) + textsize);
	}

	
	
	/**
	 * Shared base for most sizing helpers: 12 plus 2 when height is exactly 854, otherwise 12 plus
	 * 3. For example, 854 gives 14 and 1280 gives 15.
	 */
	private static float getSize(int height) {
		float textSize = new Paint().getTextSize();
		switch (height) {
		case 854:
			textSize = textSize + 2;
			break;
		default:
			textSize = textSize + 3;
			break;
		}
		return textSize;
	}
	
	/**
	 * 视图是否为GONE状态
	 */
	public static boolean isViewGone(View itemView) {
		// Only GONE counts; an INVISIBLE view still takes space and returns false.
		return itemView.getVisibility() == View.GONE;
	}
	
	/**
	 * The slide animation starts at once, but the layout is made VISIBLE only 300 ms later on the
	 * handler. The handler must run on the UI thread, because the runnable changes the view.
	 */
	public static void setLayDown(final LinearLayout lay,Context context,Handler handler) {
		lay.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_buttom));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lay.setVisibility(View.VISIBLE);
			}
		}, 300);
	}
	
	/**
	 * Here the layout stays laid out while the animation plays and is set to GONE only after the
	 * 300 ms delay.
	 */
	public static void setLayUp(final LinearLayout lay,Context context,Handler handler) {
		lay.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_top));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lay.setVisibility(View.GONE);
			}
		}, 300);
	}
	
	public static void setViewRightTransact(Context context,final View nologinView,final View loginView,
			TextView user,final Handler handler) {
		loginView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_right));
		nologinView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_right1));
		// The Timer fires on its own background thread after 1000 ms, so the visibility changes
		// are posted back through the handler. clearAnimation stops the finished animations from
		// still acting on the views after the swap.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						nologinView.setVisibility(View.VISIBLE);
						loginView.setVisibility(View.GONE);
						nologinView.clearAnimation();
						loginView.clearAnimation();
					}
				});
			}
		}, 1000);
	}
	
	public static void setView2LeftTransact(Context context,final View nologinView,final View loginView,
			TextView user,final Handler handler) {
		nologinView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_left1));
		loginView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.translate_left2));
		// Mirrors the rightward swap: after 1000 ms the no-login view is hidden and the login view
		// is shown, again on the handler's thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						nologinView.setVisibility(View.GONE);
						loginView.setVisibility(View.VISIBLE);
						nologinView.clearAnimation();
						loginView.clearAnimation();
					}
				});
			}
		}, 1000);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context such as the application
	 * context. setFlags replaces any flags already on the intent.
	 */
	public static void skipActivity(Context context,Class<? extends Activity> clazz) {
		Intent skipIntent = new Intent();
		skipIntent.setClass(context, clazz);
		skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(skipIntent);
	}
	
	/**
	 * The caller's intent keeps its extras, but its target class is overwritten and its flags are
	 * replaced with FLAG_ACTIVITY_NEW_TASK alone.
	 */
	public static void skipActivity(Context context,Intent skipIntent,Class<? extends Activity> clazz) {
		skipIntent.setClass(context, clazz);
		skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(skipIntent);
	}
	
	
	/**
	 * 刷新SideMenu侧拉菜单最近使用视图
	 * @param context
	 */
	public static void invalidateRecentlyData(final Context context,final Handler handler) {
		// The database query runs on a pool thread. The list travels as msg.obj with what set to
		// Constant.RECENTLY, so the handler must check what before casting obj. Message.obtain
		// reuses a pooled message instead of allocating a new one.
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			@Override
			public void run() {
				DBListener dbListener = DBFactory.getDbListener(context);
				List<RecentlyRecord> recentlyDatas = dbListener.selectRecentlyDatas();
				Message msg = Message.obtain();
				msg.what = Constant.RECENTLY;
				msg.obj = recentlyDatas;
				handler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 初始化Sidemenu的子控件状态
	 * @param leftView
	 * @param height
	 */
	public static void initLeftViewState(View leftView,int height) {
	}
	
	/**
	 * 返回侧拉菜单默认数据的表格
	 * @param context
	 * @return
	 */
	public static List<RecentlyRecord> getDefaultTableDatas(Context context) {
		// Builds a fixed list in display order. Titles come from string resources, so they follow
		// the device locale, and each entry pairs a drawable with its title.
		List<RecentlyRecord> recentlyDatas = new LinkedList<RecentlyRecord>();
		RecentlyRecord record = new RecentlyRecord();
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.czjl_2;
		record.recentlyTitle = context.getResources().getString(R.string.czjl);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.xfmx_2;
		record.recentlyTitle = context.getResources().getString(R.string.xfmx);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.ylmx_2;
		record.recentlyTitle = context.getResources().getString(R.string.ylmx);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.baojinxx_2;
		record.recentlyTitle = context.getResources().getString(R.string.bjxx);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.lyjy_2;
		record.recentlyTitle = context.getResources().getString(R.string.bjxx);
		recentlyDatas.add(record);
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.bjbx_2;
		record.recentlyTitle = context.getResources().getString(R.string.bjbx);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.yckgf_2;
		record.recentlyTitle = context.getResources().getString(R.string.yckgf);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.sjhmbg_2;
		record.recentlyTitle = context.getResources().getString(R.string.sjhmbg);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.bjxx_2;
		record.recentlyTitle = context.getResources().getString(R.string.biao_infomation);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.bjcz_2;
		record.recentlyTitle = context.getResources().getString(R.string.bjcz);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.ljcz_2;
		record.recentlyTitle = context.getResources().getString(R.string.ljcz);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.yecx_2;
		record.recentlyTitle = context.getResources().getString(R.string.yecx);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.ljxf_2;
		record.recentlyTitle = context.getResources().getString(R.string.ljxf);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.ysyl_2;
		record.recentlyTitle = context.getResources().getString(R.string.ysyl);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.ljyl_2;
		record.recentlyTitle = context.getResources().getString(R.string.ljyl);
		recentlyDatas.add(record);
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.zyjy_2;
		record.recentlyTitle = context.getResources().getString(R.string.zyjy);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.gdfw_2;
		record.recentlyTitle = context.getResources().getString(R.string.gdfw);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.service_051;
		record.recentlyTitle = context.getResources().getString(R.string.tousu);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.lyjy_2;
		record.recentlyTitle = context.getResources().getString(R.string.lyjy);
		recentlyDatas.add(record);
		
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.login;
		record.recentlyTitle = context.getResources().getString(R.string.login);
		recentlyDatas.add(record);
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.geren_01;
		record.recentlyTitle = context.getResources().getString(R.string.modifypassword);
		recentlyDatas.add(record);
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.myorder;
		record.recentlyTitle = context.getResources().getString(R.string.mydingdan);
		recentlyDatas.add(record);
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.set_tip;
		record.recentlyTitle = context.getResources().getString(R.string.set);
		recentlyDatas.add(record);
		
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.geren_02;
		record.recentlyTitle = context.getResources().getString(R.string.aboutUs);
		recentlyDatas.add(record);
		
		record = new RecentlyRecord();
		record.recentlyImgRes = R.drawable.geren_03;
		record.recentlyTitle = context.getResources().getString(R.string.checkRefresh);
		recentlyDatas.add(record);
		return recentlyDatas;
	}
	/**
	 * 获取搜索条件
	 * @param context
	 */
	public static List<SearchBean> getSearchConditions(Context context,Map<String,SearchBean> searchMaps) {
		// Each entry goes both into the returned list, in display order, and into searchMaps keyed
		// by its localized title. The map is added to, never cleared. If two titles resolve to the
		// same string, the later put replaces the earlier one in the map while the list keeps
		// both.
		List<SearchBean> list = new ArrayList<SearchBean>();
		SearchBean bean = null;
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.biao_infomation);
		bean.url = UrlUtils.biao_infomationURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.ljcz);
		bean.url = UrlUtils.leiji_costURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.yecx);
		bean.url = UrlUtils.account_balanceURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.ljxf);
		bean.url = UrlUtils.leijixiaofeiURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.ysyl);
		bean.url = UrlUtils.month_recordURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.ljyl);
		bean.url = UrlUtils.totalURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.czjl);
		bean.url = UrlUtils.recordURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.xfmx);
		bean.url = UrlUtils.xiaofeimingxiURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.ylmx);
		bean.url = UrlUtils.yongliangmingxi_URL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.bjxx);
		bean.url = UrlUtils.alarm_infamationURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.lyjy);
		bean.url = UrlUtils.messageURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.bjbx);
		bean.url = UrlUtils.biaojubiaoxiuERURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.yckgf);
		bean.url = UrlUtils.swithERURL;
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		bean = new SearchBean();
		bean.title = context.getResources().getString(R.string.sjhmbg);
		bean.url = UrlUtils.phoneERURL; 
		searchMaps.put(bean.title,bean);
		list.add(bean);
		
		return list;
	}

	/***
	 * 显示进度条
	 */
	public static void showLoadingbar(Activity context ,ProgressBar loadingbar,int barres,int visibility) {
		// The id lookup happens only when the caller passes null. The found bar is used for this
		// one call; the caller's own variable is not updated.
		if(loadingbar == null)
			loadingbar = (ProgressBar)context.findViewById(barres);
		loadingbar.setVisibility(visibility);
	}
	
	/**
	 * The url and title extras ride on a new intent, which is started from a new task like the
	 * other skip helpers.
	 */
	public static void skipActivity(Context context,
			Class<? extends Activity> clazz,String url,String title) {
		Intent skipIntent = new Intent();
		skipIntent.putExtra("url", url);
		skipIntent.putExtra("title", title);
		skipIntent.setClass(context, clazz);
		skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(skipIntent);
	}

	/**
	 * Same as the overload above, but extras are added to the caller's intent, so any extras it
	 * already has are kept.
	 */
	public static void skipPayActivity(Context context, Intent skipIntent,
			Class<? extends Activity> clazz,String url,String title) {
		skipIntent.putExtra("url", url);
		skipIntent.putExtra("title", title);
		skipIntent.setClass(context, clazz);
		skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(skipIntent);
	}

	/**
	 * Adds biaotype as an int extra next to url and title.
	 */
	public static void skipPayActivity(Context context, int biaotype,
			Class<? extends Activity> clazz, String url, String title) {
		Intent skipIntent = new Intent();
		skipIntent.putExtra("url", url);
		skipIntent.putExtra("title", title);
		skipIntent.putExtra("biaotype", biaotype);
		skipIntent.setClass(context, clazz);
		skipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(skipIntent);
	}
	
	/**
	 * 存储当前选中的tab页的标志
	 */
	public static void saveCurrentTabNum(String tabNum,Context applicationContext) {
		// Stored as a string; clearCurrentUserData removes it on logout, after which
		// getCurrentTabNum returns null.
		SharedPreferences share = getSharePrefefences(applicationContext);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("TAB_NUM", tabNum);
		editor.commit();
	}
	
	
	public static String getCurrentTabNum(Context applicationContext) {
		SharedPreferences share = getSharePrefefences(applicationContext);
		return share.getString("TAB_NUM", null);
	}

	/**
	 * Finishes every activity in the given set but then clears GlobleData.ACTIVITYS2, which is a
	 * different collection unless the caller passes that same set. System.gc is only a request to
	 * the runtime. ISNOTLOADING is set to true afterwards.
	 */
	public static void skipMainActivity(Activity activity, Set<Activity> activitys) {
		Iterator<Activity> iterator = activitys.iterator();
		while(iterator.hasNext()) {
			Activity el = iterator.next();
			el.finish();
		}
		GlobleData.ACTIVITYS2.clear();
		System.gc();
		GlobleData.ISNOTLOADING = true;
	}
	
	/**
	 * 生成PopupWindow
	 * @param popWindowWhereLayout 依赖的布局
	 * @param contentView 显示的view
	 * @return
	 */
	public static PopupWindow makePopupWindow(Context cx,boolean isShowAnimation,View popWindowWhereLayout,
			View contentView,int width,int dialogHeith,int dialogPosition) {
		// The window is shown as soon as it is built. It is centred horizontally over the parent's
		// window, with dialogPosition as the vertical offset. Focusable lets it take key events
		// such as back. The slide animation style is applied only when isShowAnimation is true.
		PopupWindow win = new PopupWindow(cx);
		if(isShowAnimation)
			win.setAnimationStyle(R.style.popu_b2top);
		win.setWidth(width);
		win.setHeight(dialogHeith);
		win.setContentView(contentView);
		win.setFocusable(true);
		win.setTouchable(true);
		win.setOutsideTouchable(true);
		win.showAtLocation(popWindowWhereLayout, Gravity.CENTER_HORIZONTAL, 0, dialogPosition);
		win.update();
		return win;
	}

	
	public static void finishActivitys() {
		// Skips quietly when the list is null. The list is cleared after the loop rather than
		// inside it, so the loop never changes the list it is iterating over.
		if(GlobleData.ACTIVITYS != null) {
			for(Activity activty:GlobleData.ACTIVITYS)
				activty.finish();
			GlobleData.ACTIVITYS.clear();
		}
		
	}
	
	public static void invokeIsPushState(final Context context,
			final int isSend,final  UserBean bean) {
		// Network state is checked before any work is queued. Offline, the user sees a toast and
		// the stored push flag becomes "N"; online, the request runs on a pool thread and reads
		// the token from bean when it runs.
		boolean isNetFlag = HttpUtil.CheckNetworkState(context);
		if(isNetFlag) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					request2getIsPush(context,isSend,bean.getToken());
				}
			});
		}else{
			CommonUtil.showToast(context, R.string.netWrong);
			setisPush(context,"N");
		}
	}

	/**
	 * Builds the push request from the token and isSend and sends it. Any reply whose body lacks
	 * the substring "success" counts as a failure. Thrown errors, including a null reply reaching
	 * contains, show the same failure toast.
	 */
	private static void request2getIsPush(Context context, int isSend, String token) {
		try {
			String pushJson = UrlUtils.getPushJson(token, isSend);
			String content = HttpUtil.sendHttpClientRequest(pushJson);
			if(!content.contains("success")) {
				CommonUtil.showToast(context, "推送操作失败,请重试");
			}
		}catch (IOException e) {
			e.printStackTrace();
			CommonUtil.showToast(context, "推送操作失败,请重试");
		}
		catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showToast(context, "推送操作失败,请重试");
		}
	}

	/**
	 * Writes the same "push" key that saveToke2Native sets to "Y".
	 */
	private static void setisPush(Context context, String isPush) {
		SharedPreferences share = getSharePrefefences(context);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("push", isPush);
		editor.commit();
	}

	/**
	 * 启动推送服务
	 */
	public static void invokePushOperator(Context applicationContext) {
		// Starts the push service through an implicit intent that names only an action string.
		Intent service = new Intent("com.fenlano.pay.service.push.ExcutePushService");
		applicationContext.startService(service);
	}

	/**
	 * Width in pixels, read from the activity's default display.
	 */
	public static int getScreenWidth(Activity context) {
		return context.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * The value the sizing helpers compare to 854.
	 */
	public static int getScreenHeight(Activity context) {
		return context.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	/**
	 * A width above 540 gets 350 by 370. Exactly 540 and smaller widths get 260 by 270, so a
	 * 720-wide screen takes the larger size and a 540-wide one the smaller.
	 */
	public static ViewGroup.LayoutParams getLayoutParams(Activity context) {
		int w = getScreenWidth(context);
		if(w > 540)
			return new ViewGroup.LayoutParams(350, 370);
		return new ViewGroup.LayoutParams(260, 270);
	}
	
	
	
	/**
	 * Uses the same 540 width threshold: above it 42 by 42, at or below it 40 by 40.
	 */
	public static LinearLayout.LayoutParams getCheckLayoutParams(Activity context) {
		int w = getScreenWidth(context);
		if(w > 540)
			return new LinearLayout.LayoutParams(42, 42);
		return new LinearLayout.LayoutParams(40, 40);
	}
	

	/**
	 * Sized to the full display, both dimensions in pixels.
	 */
	public static RelativeLayout.LayoutParams getRLayoutParams(Activity context) {
		return new RelativeLayout.LayoutParams(
				getScreenWidth(context),getScreenHeight(context));
	}
	
	/**
	 * Shows a progress dialog with custom content, then fetches and parses the server's version
	 * data on a pool thread. Every outcome ends either in showTistDialog or in a postHandler toast
	 * that dismisses the progress dialog. Must be called on the UI thread, since it builds and
	 * shows dialogs directly.
	 */
	public static void checkVersion(final Activity activity,final Handler handler) {
		final ProgressDialog pd = new ProgressDialog(activity);
		try {
			pd.show();
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			ViewGroup.LayoutParams layoutParams = getLayoutParams(activity);
			View contentView = layoutInflater.inflate(R.layout.progressdialog_def, null);
			TextView msg = (TextView)contentView.findViewById(R.id.progressMessageTextId);
			msg.setText("正在检测版本信息...");
			// Setting content after show replaces the default progress layout with the inflated
			// one, sized by getLayoutParams from the screen width.
			pd.setContentView(contentView, layoutParams);
			pd.show();
			boolean isNetFlag = HttpUtil.CheckNetworkState(activity);
			if(isNetFlag) {
				ThreadPoolManager.getInstance().addTask(new Runnable() {
					@Override
					public void run() {
						String webJson = UrlUtils.getWebBanbenJson(activity, "getbanben");
						try {
							String webContent = HttpUtil.sendHttpClientRequest(webJson);
							JsonParser parser = new JsonParserUtil();
							parser.parseVersion(webContent,new ParseCallBack<Version>() {

								@Override
								public void parseJson(final Version version) {
									// Only a code of exactly "success" is trusted. The installed
									// versionName is then compared with banben by plain string
									// equality, so any difference, older or newer, offers the
									// update.
									if("success".equals(version.code)) {
										String currentVersion = CommonUtil.getAppVersionName(activity);
										if(!currentVersion.equals(version.banben)) {
											//弹出对话框
											handler.post(new Runnable() {
												@Override
												public void run() {
													pd.dismiss();
													showTistDialog(activity,version,handler);
												}
											});
											
										}else{
											// Same version: posts the newVersion string resource
											// at once, and the toast and dismissal run on the
											// handler's thread.
											postHandler(activity,0, handler, R.string.newVersion, pd);
										}
									}else
										postHandler(activity,0, handler, "请求服务器出错,请稍后再试", pd);
								}
							});
						}catch (IOException e) { 
							e.printStackTrace();
							postHandler(activity,0,handler,activity.getString(R.string.ioException), pd);
						}
						catch (Exception e) {
							e.printStackTrace();
							postHandler(activity,0,handler,activity.getString(R.string.webDataError), pd);
						}
					}
				});
			}else{
				// Offline: the dialog is dismissed here, and the toast follows 100 ms later;
				// postHandler's isShowing check makes its second dismiss do nothing.
				pd.dismiss();
				postHandler(activity, 100, handler, activity.getString(R.string.netWrong), pd);
			}
		}catch (Exception e) {
			e.printStackTrace();
			postHandler(activity,0, handler, activity.getString(R.string.webDataError), pd);
		}
	}

	/**
	 * AlertDialog.Builder.show() creates and shows an empty dialog, and setContentView then swaps
	 * in the custom layout. The width leaves a margin that depends on the screen: 720 gives 600,
	 * 540 gives 440, and 480 also gives 440.
	 */
	public static void showTistDialog(final Activity activity,final Version version,final Handler handler) {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.def_2_alertdialog, null);
		int sWidth = FenlanoUtils.getScreenWidth(activity);
		int height = getScreenHeight(activity);
		final Dialog dialog = new AlertDialog.Builder(activity).show();
		LinearLayout.LayoutParams params = null;
		if(sWidth > 540)
			params = new LinearLayout.LayoutParams(sWidth-120, LinearLayout.LayoutParams.WRAP_CONTENT);
		else if(sWidth == 540)
			params = new LinearLayout.LayoutParams(sWidth-100, LinearLayout.LayoutParams.WRAP_CONTENT);
		else
			params = new LinearLayout.LayoutParams(sWidth-40, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.startAnimation(AnimationUtils.loadAnimation(activity, 
				R.anim.scalebig));
		dialog.setContentView(contentView, params);//设置对话框内容
		dialog.show();
		Button setBtn = (Button)contentView.findViewById(R.id.okBtnId);
		Button exitBtn = (Button)contentView.findViewById(R.id.cancelBtnId);
		// A separate CompClicke is attached to each button, and both tell the buttons apart by
		// view id.
		setBtn.setOnClickListener(new CompClicke(activity,dialog,contentView,version,handler));
		exitBtn.setOnClickListener(new CompClicke(activity,dialog,contentView,version,handler));
		TextView msgText = (TextView)contentView.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView)contentView.findViewById(R.id.notifTitleTextId);
		msgText.setText("检测到有最新版本\n建议更新");
		// With height 854, getSize is 14, so the message and buttons are 19 and the title 21;
		// other heights add one more.
		declareleftViewsize(height, msgText, 5);
		declareleftViewsize(height, titleText, 7);
		declareleftViewsize(height,setBtn,5);
		declareleftViewsize(height, exitBtn, 5);
		setBtn.setText("立即更新");
		exitBtn.setText("稍后再说");
	}
	
	/**
	 * Runs the toast and the dismissal on the handler's thread after delayMillis. The isShowing
	 * check makes it harmless when the dialog was already dismissed.
	 */
	public static void postHandler(final Context context,final int delayMillis,final Handler handler,
			final String postContent, final ProgressDialog pd) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonUtil.showToast(context, postContent);
				if(pd.isShowing())
					pd.dismiss();
			}
		}, delayMillis);
	}
	
	
	/**
	 * Same as above, but takes a string resource id instead of text.
	 */
	public static void postHandler(final Context context,final int delayMillis,final Handler handler,
			final int postContent,  final ProgressDialog pd) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CommonUtil.showToast(context, postContent);
				if(pd.isShowing())
					pd.dismiss();
			}
		}, delayMillis);
	}

	public static void downLoadNewVersion(final Activity activity,
			final Version version,final Handler handler) {
		// A horizontal progress dialog is shown first and passed, with the URL and target path, to
		// HttpUtil.download on a new thread.
		final ProgressDialog pd = new ProgressDialog(activity);
		pd.setTitle("更新");
		pd.setMessage("正在下载");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.show();
		new Thread() {
			@Override
			public void run() {
				File file = null;
	            // The target is external storage when it is writable and the app cache directory
	            // otherwise. The file name is fixed, so each download goes to the same path.
	            if(SdcardUtil.isSdcardWritable())
	            	file = new File(Environment.getExternalStorageDirectory(),
	            			"/shuangdl/apk/双得利.apk");
	            else
	            	file = new File(activity.getCacheDir().getPath()+"/shuangdl/apk/双得利.apk");
				// A null result is treated as a failed download; otherwise the returned file is
				// handed to the installer.
				file = HttpUtil.download(pd, version.downUrl, file.getAbsolutePath());
				if(file != null) {
					CommonUtil.installApk(activity,file);
				}else{
					CommonUtil.showToast(activity, "下载失败,请稍后再试");
				}
			}
		}.start();
	}
	
	
	
	/**
	 * The service is found by action alone; the intent has no component or package set.
	 */
	public static void invokeService(Activity activity,String action) {
		Intent service = new Intent();
		service.setAction(action);
		activity.startService(service);
	}

	/**
	 * 重置报警按钮
	 */
	public static void resetAlermLay(Context context) {
			// Both GlobleData.PUSHLAY and PUSHLAYALERM must be set before this call, since they
			// are used without a null check. The views are hidden with INVISIBLE, so they keep
			// their space in the layout.
			GlobleData.PUSHLAY.setVisibility(View.INVISIBLE);
			GlobleData.PUSHLAYALERM.setVisibility(View.INVISIBLE);
			SharedPreferences share = getSharePrefefences(context);
			SharedPreferences.Editor editor = share.edit();
			editor.putBoolean("is_push", false);
			editor.commit();
	}

	/**
	 * Reads the height from the activity, then adds textsize to getSize; for example height 854
	 * with textsize 5 gives 19.
	 */
	public static void declareTextViewsize(Activity activity, TextView view,
			int textsize) {
		int height = getScreenHeight(activity);
		view.setTextSize(getSize(height) + textsize);
		
	}
	
	/**
	 * Click handler for the update dialog's two buttons; it keeps the activity, dialog, version
	 * and handler so the OK button can start the download.
	 */
	static class CompClicke implements View.OnClickListener {

		Version version;
		Activity activity;
		Dialog dialog;
		Handler handler; 
		View conView;
		
		public CompClicke(Activity activity,Dialog dialog,View contentView,Version version,Handler handler) {
			this.version = version;
			this.activity = activity;
			this.dialog = dialog;
			this.handler = handler;
			this.conView = contentView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// OK cancels the dialog before starting the download. The catch only covers errors
			// raised while the download is being started, not failures on the download thread.
			case R.id.okBtnId:
				dialog.cancel();
				try {
					downLoadNewVersion(activity, version, handler);
				}catch (Exception e) {
					e.printStackTrace();
					CommonUtil.showToast(activity, "下载失败了,请重试");
				}
				break;
			// Cancel just closes the dialog; clicks from any other view id do nothing.
			case R.id.cancelBtnId:
				dialog.cancel();
				break;
			default:
				break;
			}
			
		}
	}
	



	
	public static void updateUserTableData(Context context) {
	}

	/**
	 * On a new thread, waits 200 ms and then refreshes the user web-data table only when the
	 * device is online and a token is stored.
	 */
	public static void refreshSideRightMenu(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				boolean isNetFlag = HttpUtil.CheckNetworkState(context);
				String accessToken = getAccessToken(context);
				if(isNetFlag && accessToken != null && getAccessToken(context) != null) {
					// Uses the application context, so the database access does not depend on the
					// context passed in staying alive.
					DBListener dbListener = DBFactory.getDbListener(context.getApplicationContext());
					dbListener.updateUserWebDataTable(true,"Y");
				}
			}
		}).start();
	}
	

}

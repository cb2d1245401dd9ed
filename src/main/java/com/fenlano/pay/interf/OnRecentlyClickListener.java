/*
 * Wraps a click so that the subclass's onRecentlyClick runs first on the calling thread, and then
 * a background task saves the entry as a RecentlyRecord through DBFactory's DBListener. One
 * constructor records an Activity class and the other a link, and the value that was not given
 * stays null in the saved record.
 */
package com.fenlano.pay.interf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.utils.ThreadPoolManager;

/*
 * 首页第一排显示上次点击的
 */
public abstract class OnRecentlyClickListener implements View.OnClickListener {

	private String fromUrl;
	private String fromTitle;
	private Context context;
	private Class clazz;

	public OnRecentlyClickListener(Context context, String fromTitle,
			Class<? extends Activity> clazz) {
		this.clazz = clazz;
		this.context = context;
		this.fromTitle = fromTitle;
	}

	public OnRecentlyClickListener(Context context, String fromTitle,
			String fromUrl) {
		this.context = context;
		this.fromUrl = fromUrl;
		this.fromTitle = fromTitle;
	}

	@Override
	public void onClick(View v) {
		// Runs before the save is queued, so the database work does not delay navigation.
		onRecentlyClick(v);

		// 数据插入到数据库
		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		// Queued on the shared pool so that the database write stays off the UI thread. The record
		// is built inside the task from this listener's fields, and unlike
		// OnRecentlyItemClickListener it is saved even when the title is null.
		threadPoolManager.addTask(new Runnable() {
			@Override
			public void run() {
				RecentlyRecord recentlyRecord = new RecentlyRecord();
				recentlyRecord.clazz = clazz;
				recentlyRecord.recentlyUrl = fromUrl;
				recentlyRecord.recentlyTitle = fromTitle;
				DBListener dbListener = DBFactory.getDbListener(context);
				dbListener.updateRecentData(recentlyRecord);
			}
		});
	}

	// 点击触发器
	public abstract void onRecentlyClick(View v);

}

/*
 * Follows the same click-then-record flow as OnRecentlyClickListener: onRecentlyonItemClick runs
 * first, then a pooled task builds a RecentlyRecord from the title and either the link or the
 * Activity class and writes it through DBListener.updateRecentData.
 */
package com.fenlano.pay.interf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.utils.ThreadPoolManager;

public abstract class OnRecentlyItemClickListener implements View.OnClickListener{

	String url;
	String title;
	private Context context;
	private Class clazz;

	public OnRecentlyItemClickListener(Context context, String title,
			Class<? extends Activity> clazz) {
		super();
		this.clazz = clazz;
		this.context = context;
		this.title = title;
	}
	public OnRecentlyItemClickListener(Context context, String title,String url) {
		super();
		this.context = context;
		this.title = title;
		this.url=url;
	}

	@Override
	public void onClick(View v) {
		onRecentlyonItemClick(v);
		
		//数据插入到数据库
		ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();
		threadPoolManager.addTask(new Runnable() {
			@Override
			public void run() {
			    RecentlyRecord recentlyRecord=new RecentlyRecord();
			    recentlyRecord.clazz=clazz;
				recentlyRecord.recentlyUrl=url;
				recentlyRecord.recentlyTitle=title;
				// Skips the database write when the title is null, so entries without a title are
				// never recorded; the item click itself has already run by then.
				if (recentlyRecord.recentlyTitle!=null) {
					DBListener dbListener=DBFactory.getDbListener(context);
					dbListener.updateRecentData(recentlyRecord);
				}
			}
		});
	}
	
	
	
   /**
    * Subclasses do the actual navigation here; it runs on the clicking thread before the save is
    * queued.
    */
   public abstract void onRecentlyonItemClick(View view);

}

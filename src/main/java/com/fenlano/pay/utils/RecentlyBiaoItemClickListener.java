/*
 * Dispatches taps on the icons of a "recently" panel by view id, but only when FenlanoUtils
 * returns an access token; otherwise it opens the right view of ContainerActivity's sliding menu.
 * Most icons open WebViewActivity with a URL from UrlUtils and a title string. Two icons finish
 * the current activity, set a static GlobleData flag and relaunch ContainerActivity. One icon
 * shows a placeholder dialog whose OK button is wired to the inner CompClicke listener.
 */
package com.fenlano.pay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.interf.OnRecentlyItemClickListener;
import com.fenlano.pay.ui.ContainerActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.WebViewActivity;

public class RecentlyBiaoItemClickListener extends OnRecentlyItemClickListener {

	/**
	 * Kept as an Activity so the handler can finish it, start activities, read resources and
	 * measure the window.
	 */
	Activity context;

	public RecentlyBiaoItemClickListener(Activity ctx, String title, String url) {
		super(ctx, title, url);
		this.context = ctx;
	}
	
	public RecentlyBiaoItemClickListener(Activity ctx, String title,
			Class<? extends Activity> cls) {
		super(ctx, title, cls);
		this.context = ctx;
	}

	@Override
	public void onRecentlyonItemClick(View view) {
		// Every icon case is gated by this check, so a null token never reaches the switch.
		if (FenlanoUtils.getAccessToken(context) == null) {
			ContainerActivity.mSlidingMenu.showRightView(false);
		} else {
			switch (view.getId()) {
			case R.id.bjxxImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.biao_infomationURL,
						context.getResources().getString(R.string.biao_infomation));
				break;
				
			case R.id.biaojuImgId:
				// finish() only schedules the close, so context can still start the next activity
				// below.
				this.context.finish();
				// Static flag is set before the relaunch so it is already in place when
				// ContainerActivity is started.
				GlobleData.ISGOTOSERVICECOST = true;
				Intent intent = new Intent();
				// Explicit component by package and class name, so the intent resolves to
				// ContainerActivity rather than to any ACTION_VIEW handler.
				intent.setComponent(new ComponentName("com.fenlano.pay.ui",
						"com.fenlano.pay.ui.ContainerActivity"));
				intent.setAction(Intent.ACTION_VIEW);
				context.startActivity(intent);
				
				break;
				
			case R.id.jiaofImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.leiji_costURL,
						context.getResources().getString(R.string.ljcz));
				break;
				
			case R.id.yueImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.account_balanceURL,
						context.getResources().getString(R.string.yecx));
				break;
				
			case R.id.baojxxImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.leijixiaofeiURL,
						context.getResources().getString(R.string.ljxf));
				break;
				
			case R.id.shiyongImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.month_recordURL,
						context.getResources().getString(R.string.ysyl));
				break;
				
			case R.id.leijiImgId:
				FenlanoUtils.skipActivity(this.context,
						WebViewActivity.class, UrlUtils.totalURL,
						context.getResources().getString(R.string.ljyl));
				
				break;
				
			case R.id.liuyanImgId:
				
				showTistDialog();
				
				break;
			case R.id.ckgdImgId:
				this.context.finish();
				// Same relaunch path as biaojuImgId but with a different flag;
				// overridePendingTransition(0, 0) also suppresses the switch animation.
				GlobleData.ISGOTOSERVICE = true;
				Intent intent2 = new Intent();
				intent2.setComponent(new ComponentName("com.fenlano.pay.ui",
						"com.fenlano.pay.ui.ContainerActivity"));
				intent2.setAction(Intent.ACTION_VIEW);
				context.startActivity(intent2);
				context.overridePendingTransition(0, 0);
				
				break;
			}
		}

	}

	/**
	 * Builder.show() creates and shows the dialog first; setContentView then replaces its content
	 * with the inflated layout.
	 */
	protected void showTistDialog() {
		View conView =LayoutInflater.from(this.context).inflate(R.layout.def_1_alertdialog, null);
		int sWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		int heightPIXELS = context.getWindowManager().getDefaultDisplay()
				.getHeight();	
		Dialog dialog = new AlertDialog.Builder(context).show();
		LayoutParams params = null;

		// Side margin shrinks with screen width: 720 gives 560, 540 gives 440, and 480 gives 440.
		if (sWidth > 540) {
			params = new LayoutParams(sWidth - 160,
					LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540) {
			params = new LayoutParams(sWidth - 100,
					LayoutParams.WRAP_CONTENT);
		} else {
			params = new LayoutParams(sWidth - 40,
					LayoutParams.WRAP_CONTENT);
		}
		// 动画

		conView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.scalebig));
		dialog.setContentView(conView, params);
		// The dialog is already showing from Builder.show(), so this call does not open a second
		// dialog.
		dialog.show();

		Button setBtn = (Button) conView.findViewById(R.id.okBtnId);

		setBtn.setOnClickListener(new CompClicke(dialog, conView));

		TextView msgText = (TextView) conView.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) conView.findViewById(R.id.notifTitleTextId);

		msgText.setText("敬请期待...");
		// Text sizes are set from screen height, with a different factor for the message, title
		// and button.
		FenlanoUtils.declareleftViewsize(heightPIXELS, msgText, 5);
		FenlanoUtils.declareleftViewsize(heightPIXELS, titleText, 7);
		FenlanoUtils.declareleftViewsize(heightPIXELS, setBtn, 5);

		setBtn.setText(R.string.ok);
	}

	/**
	 * Holds the dialog it belongs to; only a click from okBtnId cancels it, and any other id does
	 * nothing.
	 */
	class CompClicke implements OnClickListener {
		Dialog dialog;// 保存Dialog对象
		View conView;// 保存内容View

		public CompClicke(Dialog dialog, View conView) {
			this.dialog = dialog;
			this.conView = conView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtnId:
				dialog.cancel();
				break;

			default:
				break;
			}
		}// onClick

	}// inner class
}

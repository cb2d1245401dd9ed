/*
 * Routes clicks on a personal page by view id. The password, settings and login views open fixed
 * screens; the order view and any other id open WebViewActivity with fromUrl and fromTitle. The
 * Activity is kept for starting those screens, and both constructors also pass their arguments to
 * OnRecentlyClickListener.
 */
package com.fenlano.pay.utils;

import android.app.Activity;
import android.view.View;

import com.fenlano.pay.interf.OnRecentlyClickListener;
import com.fenlano.pay.ui.LoginActivity;
import com.fenlano.pay.ui.ModifyPasswordActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.UserSetActivity;
import com.fenlano.pay.ui.WebViewActivity;

/*** 我的按钮的事件处理 */
public class MyOnRecentlyClickListener extends OnRecentlyClickListener {
	Activity context;
	String fromUrl;
	String fromTitle;

	/**
	 * @param context
	 * @param fromTitle
	 * @param fromUrl
	 */
	public MyOnRecentlyClickListener(Activity context, String fromTitle, String fromUrl) {
		super(context, fromTitle, fromUrl);
		this.context = context;
		this.fromTitle = fromTitle;
		this.fromUrl = fromUrl;
	}

	/***
	 * @param context
	 * @param fromTitle
	 * @param clazz
	 */
	public MyOnRecentlyClickListener(Activity context, String fromTitle, Class<? extends Activity> clazz) {
		// clazz goes only to the superclass, and fromUrl stays null here, so the web view branches
		// pass a null url.
		super(context, fromTitle, clazz);
		this.context = context;
		this.fromTitle = fromTitle;
	}

	@Override
	public void onRecentlyClick(View view) {
		switch (view.getId()) {
		case R.id.modifyLayId:// 处理修改密码
			FenlanoUtils.skipActivity(context,
					ModifyPasswordActivity.class);
			break;
		case R.id.setImgId:// 处理设置的点击事件
			FenlanoUtils
					.skipActivity(context, UserSetActivity.class);
			break;
		case R.id.loginBtnId:// 处理登录的点击事件
			FenlanoUtils
					.skipActivity(context, LoginActivity.class);
			break;
		// The order view and the default branch both open the same web page with the same
		// arguments.
		case R.id.dingdanLayId:// 处理订单的点击事件
			FenlanoUtils.skipActivity(context,
					WebViewActivity.class, this.fromUrl, this.fromTitle);
			break;
		default:

			FenlanoUtils.skipActivity(context,
					WebViewActivity.class, this.fromUrl, this.fromTitle);
			break;
		}
	}
}

package com.fenlano.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.interf.OnRecentlyClickListener;
import com.fenlano.pay.ui.ContainerActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.WebViewActivity;

/*** 我的按钮的事件处理 */
public class LiMyOnRecentlyClickListener extends OnRecentlyClickListener {
	Context context;
	private String fromUrl;
	private String fromTitle;
	private Class<? extends Activity> clazz = WebViewActivity.class;

	/**
	 * @param context
	 * @param fromTitle
	 * @param fromUrl
	 */
	public LiMyOnRecentlyClickListener(Context context, String fromTitle,
			String fromUrl) {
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
	public LiMyOnRecentlyClickListener(Context context,
			String fromTitle,
			Class<? extends Activity> clazz) {
		// This constructor opens the given screen with the title; fromUrl stays null.
		super(context, fromTitle, clazz);
		this.context = context;
		this.fromTitle = fromTitle;
		this.clazz = clazz;
	}

	@Override
	public void onRecentlyClick(View view) {
		// Both branches act alike: with a token the web view (or the given screen) opens with
		// fromUrl and fromTitle, and without one the right sliding menu opens. totalButton first
		// resets the push alert layout when both globals are set.
		switch (view.getId()) {

		case R.id.totalButton:
			if (GlobleData.PUSHLAY != null && GlobleData.PUSHLAYALERM != null) {
				// 重置推送提醒布局
				FenlanoUtils.resetAlermLay(context);
			}
			if (FenlanoUtils.getAccessToken(context) != null) {
				// 跳转到webviewactivity当中去
				FenlanoUtils.skipActivity(context,
						clazz, this.fromUrl, this.fromTitle);

			} else {
				ContainerActivity.mSlidingMenu.showRightView(false);
			}
			break;

		default:
			if (FenlanoUtils.getAccessToken(context) != null) {
				// 跳转到webviewactivity当中去
				FenlanoUtils.skipActivity(context,
						clazz, this.fromUrl, this.fromTitle);
			} else {
				ContainerActivity.mSlidingMenu.showRightView(false);
			}
			break;
		}
	}
}

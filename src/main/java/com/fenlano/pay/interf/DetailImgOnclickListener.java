/*
 * Sends clicks on two image views to WebViewActivity and picks the page link and title from the
 * clicked view's id. The stored context both starts the activity and loads the title string, so it
 * must stay valid while the listener is attached.
 */
package com.fenlano.pay.interf;

import android.content.Context;
import android.view.View;

import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.WebViewActivity;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;

public class DetailImgOnclickListener implements View.OnClickListener {

	String balance;
	String tabNum;
	Context context;

	public DetailImgOnclickListener(Context context, String tabNum,
			String balance) {
		super();
		this.context = context;
		this.tabNum = tabNum;
		this.balance = balance;
	}

	@Override
	public void onClick(View v) {
		// Any other view id reaches default and does nothing, so this listener has no effect on
		// other views.
		switch (v.getId()) {
		case R.id.ranbiao1ImgId: // 表具信息
			FenlanoUtils.skipActivity(context, WebViewActivity.class,
					UrlUtils.biao_infomationURL,
					context.getString(R.string.biao_infomation));
			break;
		case R.id.ranbiao2ImgId: // 累计用量
			FenlanoUtils.skipActivity(context, WebViewActivity.class,
					UrlUtils.totalURL, context.getString(R.string.ljyl));
			break;
		default:
			break;
		}

	}

}

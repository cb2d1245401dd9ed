/*
 * Customer-service screen: two rows open pages through LiMyOnRecentlyClickListener with their
 * URLs, while the online-service views and the phone-complaint row place the same phone call. The
 * Back key needs two presses within 2 seconds to finish, unless the sliding view's right panel is
 * open.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.LiMyOnRecentlyClickListener;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.ButtonSelect;
import com.fenlano.pay.widgets.SlidingView;

public class CustomActivity extends Activity implements View.OnClickListener {

	private RelativeLayout messageButton;//留言建议
	private RelativeLayout complaintButton;//投诉
	private ImageView zaixianImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom);
		initWidgets();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides ContainerActivity's shared top bar and title each time this screen resumes, not
		// only on creation.
		ContainerActivity.showTopActionBar(false);
		ContainerActivity.tv_title.setVisibility(View.GONE);
	}

	private void initWidgets() {
		ContainerActivity.showTopActionBar(false);
		
		messageButton = (RelativeLayout) findViewById(R.id.messageButton);//留言建议
		complaintButton = (RelativeLayout) findViewById(R.id.complaintButton);//投诉
		
		messageButton.setOnClickListener(new LiMyOnRecentlyClickListener(
				this, "留言建议", UrlUtils.messageURL));
		complaintButton.setOnClickListener(new LiMyOnRecentlyClickListener(
				this, "投诉", UrlUtils.complaintURL));
		
		findViewById(R.id.phone_complaints).setOnClickListener(this);		
		
		TextView zaixianView =  (TextView) findViewById(R.id.zaixianId);
		zaixianView.setOnClickListener(this);
		TextView liuyanView = (TextView) findViewById(R.id.liuyanId);
		TextView tousuView = (TextView) findViewById(R.id.tousuId);
		TextView kehufwView = (TextView) findViewById(R.id.kehufwId);
		TextView khfuwNumView = (TextView) findViewById(R.id.kehufuwNumId);
		findViewById(R.id.zaixiankefLayId).setOnClickListener(this);
		zaixianImg = (ImageView) findViewById(R.id.zaixiankefImgId);
		// Attaches ButtonSelect's state listener to the image before the click listener is set.
		ButtonSelect.setButtonStateChangeListener(zaixianImg);
		zaixianImg.setOnClickListener(this);
		
		// The screen height scales each label through declareleftViewsize with factor 2.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height, zaixianView, 2);
		FenlanoUtils.declareleftViewsize(height, liuyanView, 2);
		FenlanoUtils.declareleftViewsize(height, tousuView, 2);
		FenlanoUtils.declareleftViewsize(height, kehufwView, 2);
		FenlanoUtils.declareleftViewsize(height, khfuwNumView, 2);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Three views share one action: the layout, its image and its text all dial.
		case R.id.zaixiankefLayId:
		case R.id.zaixiankefImgId:
		case R.id.zaixianId:
			CommonUtil.callPhone(getApplicationContext(), "400-1234567");
			break;
		case R.id.phone_complaints:
			CommonUtil.callPhone(getApplicationContext(), "400-1234567"); 
			break;
		default:
			break;
		}
		
	}
	/**
	 * Time of the last unconfirmed Back press; starting at 0 means the first press always shows
	 * the toast.
	 */
	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With the right panel open, the key is reported unhandled and super is not called.
			if (SlidingView.isRightOpen) {
				return false;
			} else {
				// 3.检查上次按键的系统时间
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					CommonUtil.showToast(this, R.string.clickMore);
					// 1.记录当前的系统时间,记录第一次点击的时间
					exitTime = System.currentTimeMillis();
				} else {
					finish();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

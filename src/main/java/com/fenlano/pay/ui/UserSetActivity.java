/*
 * Shows the user's settings screen, with the stored username, the current tab number and a
 * push-notification switch that can be changed by tapping its row or sliding the toggle. The push
 * choice lives in shared preferences as "push" ("Y"/"N") plus a matching "isPush" boolean, and the
 * toggle is always redrawn from that stored value. Changes are only accepted with a network
 * connection and a non-null access token. Every accepted change bumps clickCount, and leaving
 * through the back button or back key then calls FenlanoUtils.invokePushOperator once.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlano.pay.ui.R;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.widgets.MyToggle;

public class UserSetActivity extends Activity implements View.OnClickListener{
	private LinearLayout pushLay;
	private MyToggle pushToggle;
	boolean isPush;
	String pushing;
	SharedPreferences preferences ;
	private ProgressBar loadingbar;
	UserBean bean;
	int notLoggedInCount ;
	String token ;
	/**
	 * Counts accepted push changes and is never reset, so switching on and then off again leaves 2
	 * and still triggers invokePushOperator on exit.
	 */
	private int clickCount;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			refreshHandler(msg);
		};
	};
	boolean isCanClickLay2push = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity joins the shared GlobleData.ACTIVITYS list for its lifetime, and onDestroy
		// takes it out again.
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userset);
		initWidgets();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobleData.ACTIVITYS.remove(this);
	}

	private void initWidgets() {
		Button backImg = (Button)findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setBackgroundResource(R.drawable.tab_back_selector);
		TextView title = (TextView)findViewById(R.id.centTextId);
		backImg.setOnClickListener(this);
		title.setText("设置");
		FenlanoUtils.declareleftViewsize(getWindowManager().
				getDefaultDisplay().getHeight(), title,4);
		TextView name = (TextView)findViewById(R.id.inputNameId);
		TextView tab = (TextView)findViewById(R.id.inputTabId);
		bean = FenlanoUtils.getUserBean(getApplicationContext());
		name.setText(bean.getUsername());
		tab.setText(FenlanoUtils.getCurrentTabNum(getApplicationContext()));
		pushToggle = (MyToggle)findViewById(R.id.pushTogleId);
		pushLay = (LinearLayout)findViewById(R.id.pushLayId);
		pushLay.setOnClickListener(this);
		preferences= FenlanoUtils.getSharePrefefences(getApplicationContext());
		// The token is read only once here, so a login made after this screen opens is not seen
		// until the activity is created again.
		token = FenlanoUtils.getAccessToken(getApplicationContext());
		setPushState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.pushLayId:
				if (HttpUtil.CheckNetworkState(getApplicationContext())) {
					if (token != null) {
						clickCount ++;
						setLayPushState();
					} else {
						// notLoggedInCount limits the not-logged-in toast to the first two attempts;
						// later taps are silently ignored.
						notLoggedInCount ++;
						if (notLoggedInCount <= 2) {
							CommonUtil.showToast(getApplicationContext(),"您还未登录");
						}
					}
				} else {
					CommonUtil.showToast(getApplicationContext(),R.string.netWrong);
				}
				break;
			case R.id.leftImgId:
				finish();
				// Both back paths, this button and onKeyDown, share the same clickCount check.
				if (clickCount >0)
					FenlanoUtils.invokePushOperator(getApplicationContext());
				break;
		}
	}
	
	protected void refreshHandler(Message msg) {
		// Re-enables the push row and hides the loading bar.
		isCanClickLay2push = true;
		FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.GONE);
	}
	
	private void setLayPushState() {
		SharedPreferences.Editor editor = preferences.edit();
		// The value flips from what is stored, not from the toggle's drawn state. For example,
		// stored "Y" gives isPush true, which flips to false and writes "N".
		isPush = "Y".equals(preferences.getString("push", "N"));
		isPush = ! isPush;
		editor.putBoolean("isPush", isPush);
		if (isPush) 
			editor.putString("push", "Y");
		 else 
			editor.putString("push", "N");
		editor.commit();
		refreshPushToggle();
	}
	
	private void setPushState(){
		// One editor is created here and reused by every later toggle callback, each of which ends
		// with its own commit.
		final SharedPreferences.Editor editor = preferences.edit();
		 pushing = preferences.getString("push", "N");
		if (pushing.equals("Y")) {
			pushToggle.setNowChoose(true);
			// Setting nowX to the width of the on background puts the knob at the on end, while
			// nowX 0 puts it at the off end.
			pushToggle.nowX = pushToggle.bg_on.getWidth();
			isPush = true;
			pushToggle.postInvalidate();
		} else {
			pushToggle.setNowChoose(false);
			pushToggle.setNowX(0);
			isPush = false;
			pushToggle.postInvalidate();
		}
		pushToggle.SetOnChangedListener(new MyToggle.OnChangedListener() {
			@Override
			public void OnChanged(final boolean checkState) {
				if (HttpUtil.CheckNetworkState(getApplicationContext())) {
					System.out.println("token: " + (token != null ? "set" : "null"));
					if (token != null) {
						clickCount ++;
						if (checkState) {
							editor.putBoolean("isPush", true);
							editor.putString("push", "Y");
						} else {
							editor.putBoolean("isPush", false);
							editor.putString("push", "N");
						}
						editor.commit();
						refreshPushToggle();
					} else {
						 // When no token is present, the slide is undone: the stored value is
						 // forced to off and the knob is redrawn at the off end.
						 editor.putBoolean("isPush", false);
						 editor.putString("push", "N");
						 editor.commit();
						  pushToggle.setNowChoose(false);
						  pushToggle.setNowX(0);
						  pushToggle.postInvalidate();
						 notLoggedInCount ++;
						if (notLoggedInCount <= 2)
							CommonUtil.showToast(getApplicationContext(),"您未登录");
					}
				} else {
						// restore the toggle to the stored state once the user sees the network error
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshPushToggle();
							}
						}, 500);
					CommonUtil.showToast(getApplicationContext(),R.string.netWrong);
				}
			}
		});
	}
	
	protected void refreshPushToggle() {
		 pushing = preferences.getString("push", "N");
		// Any stored value other than "N" counts as on here, while setPushState counts only "Y" as
		// on.
		if (!"N".equals(pushing)) {
			System.out.println("yeyeyeye");
			pushToggle.setNowChoose(true);
			pushToggle.nowX = pushToggle.bg_on.getWidth();
			pushToggle.postInvalidate();
		} else{
			System.out.println("nonono");
			pushToggle.setNowChoose(false);
			pushToggle.setNowX(0);
			pushToggle.postInvalidate();
		}
	}
	///当keycode_back键按下去时
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same exit check as the back button, and then super.onKeyDown still
		// handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (clickCount >0) {
				FenlanoUtils.invokePushOperator(getApplicationContext());
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

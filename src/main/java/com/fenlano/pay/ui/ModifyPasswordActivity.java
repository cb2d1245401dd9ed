/*
 * Lets a logged-in user change their password. The screen checks the typed old password against
 * the copy stored in shared preferences, validates and confirms the new one, then sends the change
 * request on a pool thread. The reply is parsed into a UserBean, and results and failures return
 * to the main thread through the handler field, where refreshHandler hides the loading bar, shows
 * a toast and re-enables submission where needed. The isCanclick flag is shared between threads to
 * block a second submit while one is in flight. After success, the user's id is registered as a
 * JPush alias, which is retried every minute on timeout.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenlano.pay.config.Constant;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.ExampleUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;

import java.io.IOException;
import java.util.Set;

public class ModifyPasswordActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Old password, new password and the repeated new password, in that order.
	 */
	private EditText yuanEdit, xinEdit,zaiciEdit;
	private Button resetBtn, nextBtn;
	private ProgressBar loadingbar;
	/**
	 * Created during construction on the main thread, so messages posted from the pool thread or
	 * the JPush callback are handled on the UI thread, where toasts and view changes are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			refreshHandler(msg);
		}
	};
	/**
	 * Cleared when a request starts and set back to true only on failure paths, so after a
	 * successful change further submits stay blocked.
	 */
	boolean isCanclick = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypassword);

		initWidgets();
	}

	private void initWidgets() {
		TextView title = (TextView) findViewById(R.id.centTextId);
		title.setText("修改密码");
		int sHeight = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(sHeight, title, 4);
		Button backImg = (Button) findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setOnClickListener(this);
		backImg
				.setBackgroundResource(R.drawable.tab_back_selector);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		TextView vinput = (TextView) findViewById(R.id.xiugaimmId);
		TextView yinput = (TextView) findViewById(R.id.yuanmmId);
		TextView xinput = (TextView) findViewById(R.id.xinmmId);
		TextView zinput = (TextView) findViewById(R.id.zaicisrId);
		FenlanoUtils.declareleftViewsize(height, vinput, 2);
		FenlanoUtils.declareleftViewsize(height, yinput, 2);
		FenlanoUtils.declareleftViewsize(height, xinput, 2);
		FenlanoUtils.declareleftViewsize(height, zinput, 2);
		yuanEdit = (EditText) findViewById(R.id.yuanEditId);
		xinEdit = (EditText) findViewById(R.id.xinEditId);
		zaiciEdit = (EditText) findViewById(R.id.zaiEditId);
		resetBtn = (Button) findViewById(R.id.resetBtnId);
		nextBtn = (Button) findViewById(R.id.nextBtnId);
		resetBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImgId:
			finish();
			break;
		case R.id.resetBtnId:
			resetPassword();
			break;
		case R.id.nextBtnId:
			if (HttpUtil.CheckNetworkState(getApplicationContext())) {
				judgetPassword();
			} else {
				CommonUtil.showToast(getApplicationContext(),R.string.netWrong);
			}
			break;
		}
	}

	/**
	 * Clears all three fields; setText(null) leaves each one empty.
	 */
	private void resetPassword() {
		yuanEdit.setText(null);
		xinEdit.setText(null);
		zaiciEdit.setText(null);
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing a toast and shaking
	 * the field at fault: logged in, old password non-empty, old password equal to the stored
	 * value, new password non-empty and well formed, confirmation equal.
	 */
	private void judgetPassword() {
		final String yuanPassword = yuanEdit.getText().toString();
		if(FenlanoUtils.getAccessToken(getApplicationContext()) != null){
			SharedPreferences pref = FenlanoUtils.getSharePrefefences(getApplicationContext());
			// The old password is checked locally against the saved copy; if none is stored, the
			// typed text never equals null, so this fails with the wrong-password toast.
			String password = pref.getString("PASSWD", null);
			if(yuanPassword != null && !"".equals(yuanPassword)){
				if(yuanPassword.equals(password)){
					String xinpasswd = xinEdit.getText().toString();
					if(xinpasswd != null && !"".equals(xinpasswd)){
						// Requires at least five word characters, meaning ASCII letters, digits or
						// underscore; "ab_12" passes, while "ab12" and "ab 123" do not.
						if(!xinpasswd.matches("\\w{5,}")){
							CommonUtil.showToast(this,"密码至少为5位数字或字符组合");
							CommonUtil.notify2shake(xinEdit);
							return;
						}
						final String zaipasswd = zaiciEdit.getText().toString();
						if(xinpasswd.equals(zaipasswd)){
							if(HttpUtil.CheckNetworkState(getApplicationContext())){
								// Ignores further taps while a request is pending.
								if(isCanclick){
									isCanclick = false;
									FenlanoUtils.showLoadingbar(ModifyPasswordActivity.this,loadingbar,R.id.loading_PbarId,View.VISIBLE);
									ThreadPoolManager.getInstance().addTask(new Runnable() {
										public void run() {
											// The confirmation value is sent as the new password;
											// at this point it equals xinpasswd.
											request2checkNewPasswd(yuanPassword,zaipasswd);
										}
									});
								}
							}else{
								CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
							}
						}else{					
							CommonUtil.showToast(ModifyPasswordActivity.this, "两次密码输入不一致");
							CommonUtil.notify2shake(zaiciEdit);
						}
					}else{
						CommonUtil.showToast(ModifyPasswordActivity.this, "新密码不能为空");
						CommonUtil.notify2shake(xinEdit);
					}
				}else{
					CommonUtil.showToast(ModifyPasswordActivity.this, "密码错误");
					CommonUtil.notify2shake(yuanEdit);
				}
			}else{
				CommonUtil.showToast(ModifyPasswordActivity.this, "密码不能为空");
				CommonUtil.notify2shake(yuanEdit);
			}
		}else{
			CommonUtil.showToast(getApplicationContext(), "您未登录");
		}
	}

	/**
	 * Runs off the main thread. Builds the request body from the access token and both passwords,
	 * posts it, and parses the reply as a login result; a bean with a token counts as success. An
	 * IOException and any other exception map to separate handler messages so the UI can re-enable
	 * the button.
	 */
	protected void request2checkNewPasswd(final String yuanpsw,final String zaipasswd) {
		try {
			String token = FenlanoUtils
					.getAccessToken(getApplicationContext());
			String passJson = UrlUtils.getGenerNewPassJson(token, yuanpsw,zaipasswd);
			String passContent = HttpUtil.sendHttpClientRequest(passJson);
			JsonParser parser = new JsonParserUtil();
			parser.parseLogin2getToken(passContent,new ParseCallBack<UserBean>() {
				public void parseJson(UserBean bean) {				
					if(bean == null || bean.getToken() == null){
						// This callback runs on the pool thread: the button and the loading bar
						// are reset on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								isCanclick = true;
								FenlanoUtils.showLoadingbar(ModifyPasswordActivity.this,loadingbar,R.id.loading_PbarId,View.GONE);
								CommonUtil.showToast(getApplicationContext(), "修改失败,请重试");
							}
						});
					} else {

						// Stores the new token and password locally; the handler is passed along
						// so this step can report back to the UI thread.
						FenlanoUtils.saveToke2Native(ModifyPasswordActivity.this,bean,zaipasswd,handler);
						Message msg = Message.obtain();
						msg.what = Constant.LOGIN_BEAN;
						msg.obj = bean;
						// LOGIN_BEAN asks refreshHandler to apply the push settings.
						handler.sendMessage(msg);
					}				
				}
			});
			
		
		} catch (IOException e) {
			System.out.println("e: " + e.toString());
			e.printStackTrace();
			// Both failure messages hide the loading bar and reset isCanclick in refreshHandler.
			handler.sendEmptyMessage(Constant.IOException);
		} catch (Exception e) {
			System.out.println("e: " + e.toString());
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.webDataError);
		}
	}

	/**
	 * Hides the loading bar first for every message, then dispatches on what.
	 */
	protected void refreshHandler(Message msg) {
		FenlanoUtils.showLoadingbar(ModifyPasswordActivity.this, loadingbar, R.id.loading_PbarId, View.GONE);
		switch (msg.what) {
		case Constant.LOGIN:
			// Kept false so nothing can be resubmitted while the screen is finishing.
			isCanclick = false;
			CommonUtil.showToast(ModifyPasswordActivity.this, "修改成功");
			FenlanoUtils.finishActivitys();
			// Queues the alias registration as a PUSH_ALIAS message, so it is handled only after
			// this case returns.
			setAlias(FenlanoUtils.getUserBean(getApplicationContext()).getUserid());
			finish();
			break;
		case Constant.PUSH_ALIAS://设置jpush别名
			// 调用JPush API设置Alias
            JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);			
			break;
		case Constant.LOGIN_BEAN:// 设置推送状态
			FenlanoUtils.invokePushOperator(getApplicationContext());
			break;
		case Constant.IOException:
			isCanclick = true;		
			CommonUtil.showToast(getApplicationContext(), R.string.ioException);					
			break;
		case Constant.webDataError:
			isCanclick = true;
			CommonUtil.showToast(ModifyPasswordActivity.this, "用户名或密码错误，请再试一次");
			break;
		}
	}
	/**
	 * Reports the outcome of setAliasAndTags. According to its log text, code 6002 is a timeout:
	 * if the device is online, the same alias is re-posted as PUSH_ALIAS after 1000 * 60 = 60000
	 * ms, which calls setAliasAndTags again. This repeats until a different code arrives or the
	 * network is down.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                System.out.println(logs);
                break;           
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                System.out.println(logs);
                if (ExampleUtil.isConnected(getApplicationContext())) {
                	handler.sendMessageDelayed(handler.obtainMessage(Constant.PUSH_ALIAS, alias), 1000 * 60);
                } else {
                	System.out.println("No network");
                }
                break;            
            default:
                logs = "Failed with errorCode = " + code;
                System.out.println(logs);
            }
        }
    };
	/**
	 * Rejects, with a toast, an alias that is empty or that ExampleUtil deems invalid, and passes
	 * only a valid one to the handler.
	 */
	private void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			CommonUtil.showToast(getApplicationContext(), "null");
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			CommonUtil.showToast(getApplicationContext(), "error");
			return;
		}
		handler.sendMessage(handler.obtainMessage(Constant.PUSH_ALIAS, alias));
	}
}

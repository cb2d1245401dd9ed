/*
 * Runs the login screen: it checks the account and password, sends the login request off the main
 * thread, and handles the results and push-alias setup. login2getWeb checks the input, clears
 * isCanclick, shows the loading bar and queues request2getLoginData. That method posts the login
 * JSON and parses the reply into a UserBean through a callback. Results reach refreshHand through
 * handler, which first resets isCanclick and hides the bar. It then acts on the code: it shows an
 * error, saves the auto-login choice and closes other screens, starts push, or sets a push alias.
 * A timed-out alias request is posted back to the same handler 60 seconds later.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.db.DBFactory;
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

// 登陆界面

public class LoginActivity extends Activity implements View.OnTouchListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener
{
	private ImageView autoLoginCheck; // 自动登陆
	private boolean isAutoLogin;

	private TextView autoView;

	private TextView forgetView;

	private EditText loginEdit; // 用户账号
	private EditText passwordEdit; // 密码

	private RelativeLayout loginLay;
	private RelativeLayout passLay;

	private LinearLayout autoLay;

	private ProgressBar loadingbar;

	protected void onCreate(Bundle savedInstanceState)
	{
		// 使用栈保存当前activity
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		initWidgets();
	}

	private void initWidgets()
	{

		// The network warning at startup is only a hint; login2getWeb checks the network again
		// before sending.
		if (!HttpUtil.CheckNetworkState(getApplicationContext()))
		{
			CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
		}

		TextView title = (TextView) findViewById(R.id.centTextId);
		title.setText("登录");

		int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(screeHeight, title, 4);

		autoView = (TextView) findViewById(R.id.autologinTextId);
		autoView.setOnClickListener(this);
		autoView.setOnTouchListener(this);

		forgetView = (TextView) findViewById(R.id.forgetpwordId);
		forgetView.setOnClickListener(this);
		forgetView.setOnTouchListener(this);
		FenlanoUtils.declareleftViewsize(screeHeight, forgetView, 4);

		loginEdit = (EditText) findViewById(R.id.loginEditId);
		passwordEdit = (EditText) findViewById(R.id.passwordEditId);

		findViewById(R.id.cancelBtnId).setOnClickListener(this);
		findViewById(R.id.loginBtnId).setOnClickListener(this);

		loginLay = (RelativeLayout) findViewById(R.id.loginRelayId);
		passLay = (RelativeLayout) findViewById(R.id.passRelayId);
		autoLoginCheck = (ImageView) findViewById(R.id.autoLoginCheckId);
		autoLoginCheck.setLayoutParams(FenlanoUtils.getCheckLayoutParams(this));
		autoLoginCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		// 取消按钮
			case R.id.cancelBtnId:

				finish();
				break;
			// 忘记密码
			case R.id.forgetpwordId:

				FenlanoUtils.skipActivity(getApplicationContext(), ForgetPsd2GetMessageActivity.class);

				break;
			// 自动登录
			case R.id.autoLoginCheckId:

				// The check icon and the label beside it both flip the same isAutoLogin flag.
				toggleAutoLogin();
				break;

			case R.id.autologinTextId:
				toggleAutoLogin();
				break;

			// 确定登陆按钮
			case R.id.loginBtnId:

				try
				{
					// Exceptions from validation or from queuing the task are only printed.
					login2getWeb();

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				break;
		}

	}

	/**
	 * 切换自动登录的选择状态并刷新图标
	 * 
	 */
	private void toggleAutoLogin()
	{
		// isAutoLogin starts false, the field default, and each call flips it and swaps the icon.
		// The value is saved only when a LOGIN message arrives.
		isAutoLogin = !isAutoLogin;
		if (isAutoLogin)
		{
			autoLoginCheck.setImageResource(R.drawable.autologin);
		} else
		{
			autoLoginCheck.setImageResource(R.drawable.noautologinl);
		}
		autoLoginCheck.invalidate();
	}

	/**
	 * isCanclick is reset and the bar hidden for every message, including PUSH_ALIAS, LOGIN_BEAN
	 * and the empty code 0 sent on a parse failure, which matches no case.
	 */
	protected void refreshHand(Message msg)
	{
		isCanclick = true;
		FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.GONE);

		switch (msg.what)
		{
			case Constant.PUSH_ALIAS:

				try
				{
					// Tags are passed as null. The outcome arrives later in
					// mAliasCallback.gotResult.
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				break;
			case Constant.LOGIN:

				try
				{
					// Set back to false after the reset above, so the login button stays inactive
					// after a successful login.
					isCanclick = false;

					CommonUtil.showToast(this, R.string.loginSuccess);
					SharedPreferences preferences = FenlanoUtils.getSharePrefefences(getApplicationContext());
					SharedPreferences.Editor edit = preferences.edit();
					// commit writes the flag synchronously before the other screens are finished.
					edit.putBoolean("ISAUTO", isAutoLogin);
					edit.commit();

					// 关闭已打开的界面
					FenlanoUtils.finishActivitys();

					// The user web-data table is updated only when a stored access token exists.
					if (FenlanoUtils.getAccessToken(this) != null)
					{
						DBFactory.getDbListener(this).updateUserWebDataTable(true, "Y");
					}

					// 设置推送别名
					setAlias(FenlanoUtils.getUserBean(getApplicationContext()).getUserid());

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				break;
			case Constant.IOException:
				isCanclick = true;
				CommonUtil.showToast(this, "登录失败，请再试一次");
				break;
			case Constant.webDataError:
				isCanclick = true;
				CommonUtil.showToast(this, "用户名或密码错误，请再试一次");
				break;

			// Sent from the parse callback after saveToke2Native returns. Its obj is the UserBean,
			// which this case does not read.
			case Constant.LOGIN_BEAN:
				// 用于启动推送服务的
				FenlanoUtils.invokePushOperator(getApplicationContext());
				break;
		}
	};

	/**
	 * Bound to the main thread where the activity is built. It carries both login results and
	 * delayed alias retries into refreshHand.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(final android.os.Message msg)
		{

			refreshHand(msg);
		}
	};
	boolean isCanclick = true;

	private void login2getWeb()
	{
		// 1. 获取用户输入的信息
		final String loginName = loginEdit.getText().toString();
		final String password = passwordEdit.getText().toString();

		// toString never returns null, so the real test is the trimmed one: "   " counts as empty.
		// The later regexes use the untrimmed text, so " 123" passes this check but fails the
		// digits-only rule.
		if (loginName != null && !"".equals(loginName.trim()))
		{
			if (password != null && !"".equals(password.trim()))
			{

				if (!loginName.matches("\\d+"))
				{ // 不全是数字
					CommonUtil.showToast(this, "账号只能为数字");
					CommonUtil.notify2shake(loginLay);
				} else if (!password.matches("\\w{5,}"))
				{
					CommonUtil.showToast(this, "密码不少于5位");
					CommonUtil.notify2shake(passLay);
				} else
				{
					// 3. 判断网
					if (HttpUtil.CheckNetworkState(getApplicationContext()))
					{// 有网
					// 4,启动子线程，参数，

						if (isCanclick)
						{
							// Cleared before the task is queued, so a second tap cannot start a
							// parallel login.
							isCanclick = false;

							FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.VISIBLE);
							ThreadPoolManager.getInstance().addTask(new Runnable()
							{

								@Override
								public void run()
								{
									System.out.println("name: " + loginName);

									request2getLoginData(loginName, password);
								}
							});
						}

					} else
					{
						// In this branch the flag and bar were not changed, so resetting them has
						// no effect.
						isCanclick = true;

						CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
						FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.GONE);
					}

				}

			} else
			{
				CommonUtil.showToast(this, "密码不能为空");
				CommonUtil.notify2shake(passLay);
			}
		} else
		{
			CommonUtil.showToast(this, "账号不能为空");
			CommonUtil.notify2shake(loginLay);
		}

	}

	/**
	 * 向服务器发送请求
	 * 
	 * @param name
	 *            用户名
	 * @param password
	 *            密码
	 */
	private void request2getLoginData(String name, final String password)
	{
		try
		{
			// Builds the request body with the action name "login" plus the raw account and
			// password.
			String json = UrlUtils.getLoginJson("login", name, password);
			// 向服务器请求数据
			String result = HttpUtil.sendHttpClientRequest(json);
			// 解析Json
			JsonParser parser = new JsonParserUtil();
			parser.parseLogin2getToken(result, new ParseCallBack<UserBean>()
			{
				@Override
				public void parseJson(UserBean bean)
				{
					// No user or no token is a failed login; the empty message re-enables the
					// login button and hides the loading bar.
					if (bean == null || bean.getToken() == null)
					{
						CommonUtil.showToast(getApplicationContext(), "登录失败,请重试");
						// Code 0 matches no case in refreshHand but still triggers its common
						// reset.
						handler.sendEmptyMessage(0);
					} else
					{
						// 保存登录信息
						FenlanoUtils.saveToke2Native(LoginActivity.this, bean, password, handler);
						// JPush
						android.os.Message msg = android.os.Message.obtain();
						msg.what = Constant.LOGIN_BEAN;
						msg.obj = bean;

						handler.sendMessage(msg);
					}
				}
			});
		} catch (IOException e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.IOException);// 向UI传达异常信息
		} catch (Exception e)
		{
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.webDataError);// 向UI传达数据错误
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean arg1)
	{
		// The flag flips whatever arg1 says, so its value follows the number of events, not the
		// checked state.
		if (buttonView.getId() == R.id.autoLoginCheckId)
		{
			toggleAutoLogin();
		}
		System.out.println("checked");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The labels turn green while pressed and return to their normal color on release or
		// cancel. Returning false leaves the event unconsumed, so onClick still fires.
		if (v.getId() == R.id.forgetpwordId)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:

					forgetView.setTextColor(getResources().getColor(R.color.green));

					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					forgetView.setTextColor(getResources().getColor(R.color.blue));

					break;
			}

		} else if (v.getId() == R.id.autologinTextId)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:

					autoView.setTextColor(getResources().getColor(R.color.green));

					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// The auto-login label returns to the title color; the forgot-password label
					// returns to blue.
					autoView.setTextColor(getResources().getColor(R.color.title));

					break;
			}
		}

		return false;
	}

	/**
	 * Code 0 is logged as success. 6002, logged as a timeout, is retried once per callback after
	 * 1000 * 60 ms = 60 s, but only when a connection exists. Other codes are only logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback()
	{

		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			String logs;
			switch (code)
			{
				case 0:
					logs = "Set tag and alias success";
					System.out.println(logs);

					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					System.out.println(logs);
					if (ExampleUtil.isConnected(getApplicationContext()))
					{
						// The delayed PUSH_ALIAS message carries the alias, so refreshHand calls
						// setAliasAndTags again and the callback can schedule a further retry.
						handler.sendMessageDelayed(handler.obtainMessage(Constant.PUSH_ALIAS, alias), 1000 * 60);
					} else
					{
						System.out.println("No network");
					}
					break;

				default:
					logs = "Failed with errorCode = " + code;
					System.out.println(logs);
			}

		}

	};

	private void setAlias(String alias)
	{
		// A null or empty alias, or one ExampleUtil rejects, shows a short toast and sends nothing
		// to push.
		if (TextUtils.isEmpty(alias))
		{
			CommonUtil.showToast(getApplicationContext(), "null");
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias))
		{
			CommonUtil.showToast(getApplicationContext(), "error");
			return;
		}
		// 调用 Handler 来异步设置别名
		handler.sendMessage(handler.obtainMessage(Constant.PUSH_ALIAS, alias));

	}

}

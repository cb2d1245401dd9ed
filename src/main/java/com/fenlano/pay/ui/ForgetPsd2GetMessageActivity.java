/*
 * Runs the first step of password recovery: it checks the phone number, sends a verification-code
 * request, and opens the next screen on success. A tap on next checks the number's format and the
 * network, clears isCanclick, shows the loading bar and queues request2getVerifyCode on the thread
 * pool. The worker turns the server reply or exception into a message code and posts it to
 * handler. Handler is bound to the main thread where the activity is built, so its handleMessage
 * updates the UI. It hides the bar, re-enables the button after a failure, or passes the number on
 * to ForgetPasswordActivity.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;

import java.io.IOException;

// 忘记密码：获取验证码

public class ForgetPsd2GetMessageActivity extends Activity implements View.OnClickListener
{
	/**
	 * Only passed to FenlanoUtils.showLoadingbar; this class never assigns it, so the utility
	 * looks the bar up by R.id.loading_PbarId.
	 */
	ProgressBar loadingbar;

	private EditText shoujEdit; // 用户手机号

	protected void onCreate(Bundle savedInstanceState)
	{
		// The activity adds itself to both global lists before super.onCreate runs.
		GlobleData.ACTIVITYS2.add(this);// 忘记密码2获取信息
		GlobleData.ACTIVITYS.add(this); // 全局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsw2getmsg);

		initWidgets();
	}

	private void initWidgets()
	{
		TextView title = (TextView) findViewById(R.id.centTextId);
		title.setText("忘记密码");
		// Each label is sized from the screen height in pixels, with a different last argument per
		// view: 4 for the title, 3 and 2 for the notice texts.
		int screeHeight = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(screeHeight, title, 4);
		Button backImg = (Button) findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setOnClickListener(this);
		backImg.setBackgroundResource(R.drawable.tab_back_selector);

		findViewById(R.id.loginNext1BtnId).setOnClickListener(this);

		// 填写文字布局适配
		TextView wenxin = (TextView) findViewById(R.id.wenxin1Id);
		TextView wenneirong = (TextView) findViewById(R.id.wenneirong1Id);
		FenlanoUtils.declareleftViewsize(screeHeight, wenxin, 3);
		FenlanoUtils.declareleftViewsize(screeHeight, wenneirong, 2);

		TextView click = (TextView) findViewById(R.id.clickTextId);
		TextView hao = (TextView) findViewById(R.id.shoujihaomaId);
		FenlanoUtils.declareleftViewsize(screeHeight, click, 2);
		FenlanoUtils.declareleftViewsize(screeHeight, hao, 2);

		shoujEdit = (EditText) findViewById(R.id.shoujiEditId);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 点击下一步，向手机发送验证码
			case R.id.loginNext1BtnId:

				// 获取用户填写的手机号
				final String phoneNum = shoujEdit.getText().toString();

				// The checks run in order: format, then network, then the isCanclick gate. A
				// malformed number shakes the field and shows a toast without any network call.
				if (CommonUtil.isNumericPhone(phoneNum))
				{
					if (HttpUtil.CheckNetworkState(getApplicationContext()))
					{

						// While a request is pending the flag is false, so further taps do nothing
						// and show no message.
						if (isCanclick)
						{
							isCanclick = false;
							FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.VISIBLE);

							ThreadPoolManager.getInstance().addTask(new Runnable()
							{

								@Override
								public void run()
								{
									// phoneNum is the final copy taken at tap time, so the worker
									// sends that value even if the field changes later.
									request2getVerifyCode(phoneNum);
								}
							});
						}
					} else
					{
						CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
					}
				} else
				{
					CommonUtil.notify2shake(shoujEdit);

					CommonUtil.showToast(getApplicationContext(), "请输入正确的手机号码!");
				}

				break;
			case R.id.leftImgId:
				finish();
				break;
		}
	}

	/**
	 * 发送验证码
	 * 
	 * @param phoneNum
	 *            手机号
	 */
	protected void request2getVerifyCode(String phoneNum)
	{
		try
		{

			String passJson = UrlUtils.getGenerNewPassJson(phoneNum);

			String result = HttpUtil.sendHttpClientRequest(passJson);// 向服务器请求数据

			// Success means the text "success" appears anywhere in the reply; any other reply
			// posts FAILURE. A null result would throw NullPointerException here and be reported
			// as webDataError.
			if (result.contains("success"))
			{
				// The number travels as the message's obj and is read back in the SUSCESS case.
				handler.sendMessage(handler.obtainMessage(Constant.SUSCESS, phoneNum)); // 下一步
			} else
			{
				handler.sendEmptyMessage(Constant.FAILURE); // 此用户不存在
			}

		} catch (IOException e)
		{
			// IOException is reported apart from all other exceptions, so the UI can show a
			// network message instead of a data message.
			System.out.println("e: " + e.toString());
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.IOException);// 向UI传达异常信息
		} catch (Exception e)
		{
			System.out.println("e: " + e.toString());
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.webDataError);// 向UI传达数据错误
		}
	}

	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// The loading bar is hidden first for every message code, before the switch.
			FenlanoUtils.showLoadingbar(ForgetPsd2GetMessageActivity.this, loadingbar, R.id.loading_PbarId, View.GONE);
			switch (msg.what)
			{
				case Constant.IOException: // 联网异常
					isCanclick = true;
					CommonUtil.showToast(getApplicationContext(), R.string.ioException);
					break;
				case Constant.webDataError: // 数据错误
					isCanclick = true;
					CommonUtil.showToast(getApplicationContext(), R.string.webDataError);
					break;
				case Constant.FAILURE:
					isCanclick = true;
					CommonUtil.showToast(getApplicationContext(), "此用户不存在,请重新输入");
					break;
				case Constant.SUSCESS:
					// The flag stays false after success, so no second request starts from this
					// screen.
					isCanclick = false;

					Intent intent = new Intent();
					// The number the code was sent to, not the field's text, which may have been
					// edited during the request.
					intent.putExtra("comingphone", (String) msg.obj);
					FenlanoUtils.skipActivity(getApplicationContext(), intent, ForgetPasswordActivity.class);

					// 关闭软键盘
					CommonUtil.closeSoftPan(getApplicationContext(), shoujEdit);

					CommonUtil.showToast(getApplicationContext(), "发送成功,请输入验证密码");
					break;
			}
		};
	};
	/**
	 * Shared by the click handler and handler, both on the main thread. It is true when idle and
	 * false while a request is in flight.
	 */
	boolean isCanclick = true;
}

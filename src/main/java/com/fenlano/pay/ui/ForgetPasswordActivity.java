/*
 * Sets a new password with an SMS code for the phone number passed in the intent. Input is checked
 * on the main thread, then the request runs on a pool thread and its outcome returns as a message
 * to the handler. isCanclick blocks a second submit until a failure reopens it; on success the
 * activity hands ACTIVITYS2, which it joined in onCreate, to skipMainActivity.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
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

/**
 * 忘记密码：凭短信验证码设置新密码
 */
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

	private Button resetBtn;// 重新輸入
	private Button nextBtn;// 下一步
	private EditText duanxinEdit;
	private EditText xinEdit;
	private EditText zaiciEdit;
	private ProgressBar loadingbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered in both global lists; ACTIVITYS2 is later passed to skipMainActivity on
		// success.
		GlobleData.ACTIVITYS2.add(this);
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpword);
		initWidgets();
	}

	private void initWidgets() {
		TextView title = (TextView) findViewById(R.id.centTextId);
		title.setText("忘记密码");
		int height = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height, title, 4);
		Button backImg = (Button) findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setOnClickListener(this);
		backImg.setBackgroundResource(R.drawable.tab_back_selector);

		TextView decareView = (TextView) findViewById(R.id.decareViewId);
		TextView duanxin = (TextView) findViewById(R.id.duanxinId);
		TextView newWord = (TextView) findViewById(R.id.newWordId);
		TextView zaicishuru = (TextView) findViewById(R.id.zaicishuruId);
		FenlanoUtils.declareleftViewsize(height, decareView, 2);
		FenlanoUtils.declareleftViewsize(height, duanxin, 2);
		FenlanoUtils.declareleftViewsize(height, newWord, 2);
		FenlanoUtils.declareleftViewsize(height, zaicishuru, 2);

		duanxinEdit = (EditText) findViewById(R.id.duanxinEditId);
		xinEdit = (EditText) findViewById(R.id.xinmmEditId);
		zaiciEdit = (EditText) findViewById(R.id.zaiciEditmmId);
		resetBtn = (Button) findViewById(R.id.chongxinBtnId);
		nextBtn = (Button) findViewById(R.id.next3BtnId);
		resetBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		// The phone number must arrive as the "comingphone" extra; if it is missing or empty,
		// onCreate throws.
		comingphone = getIntent().getStringExtra("comingphone");
		if (null == comingphone || "".equals(comingphone)) {
			throw new IllegalArgumentException("手机号错误!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongxinBtnId:
			resetEditsContent();
			break;
		case R.id.next3BtnId:
			submitNewPassword();
			break;
		case R.id.leftImgId:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void submitNewPassword() {
		final String duanxinpsw = duanxinEdit.getText().toString(); // 验证码

		// Checks run in order: code non-empty, new password non-blank and at least 5 word
		// characters, confirmation equal; the first failure toasts and returns.
		if (null == duanxinpsw || "".equals(duanxinpsw)) { // 验证码是否为空
			CommonUtil.showToast(getApplicationContext(), "请输入验证码");
			return;
		}
		final String xinmm = xinEdit.getText().toString(); // 新密码
		if (null == xinmm || "".equals(xinmm.trim())) { // 密码为空
			CommonUtil.showToast(this, "密码不能为空");
			CommonUtil.notify2shake(xinEdit);
			return;
		} else if (!xinmm.matches("\\w{5,}")) {
			CommonUtil.showToast(this, "密码至少为5位数字或字符组合");
			CommonUtil.notify2shake(xinEdit);
			return;
		}
		String zaipasswd = zaiciEdit.getText().toString(); // 再次输入的密码
		if (!xinmm.equals(zaipasswd)) {
			CommonUtil.showToast(this, "两次密码输入不一致");
			CommonUtil.notify2shake(zaiciEdit);
			return;
		}
		if (HttpUtil.CheckNetworkState(getApplicationContext())) {
			// Stays false from here until the handler resets it on a failure or error, so repeated
			// taps send one request.
			if (isCanclick) {
				isCanclick = false;
				FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId, View.VISIBLE);
				ThreadPoolManager.getInstance().addTask(new Runnable() {
					@Override
					public void run() {
						// Reads comingphone at run time on the pool thread; the captured final
						// locals hold the texts taken at submit.
						request2checkNewPasswd(comingphone, xinmm, duanxinpsw);
					}
				});
			}
		} else {
			CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
		}
	}

	protected void request2checkNewPasswd(String phone, String newpwd,
			String yzm) {
		try {
			String passJson = UrlUtils.getGenerYZMPassJson(phone, newpwd, yzm);
			String passContent = HttpUtil.sendHttpClientRequest(passJson);

			System.out.println("passContent: " + passContent);

			// Success is decided by the substring "success" anywhere in the response body.
			if (passContent.contains("success")) {
				handler.sendEmptyMessage(Constant.SUSCESS);
			} else {
				handler.sendEmptyMessage(Constant.FAILURE);
			}

		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught here; it becomes the IOException message.
			handler.sendEmptyMessage(Constant.IOException);
		}
	}

	/**
	 * 重置编辑框的内容
	 */
	private void resetEditsContent() {
		// 设置文本内容为空
		duanxinEdit.setText(null);
		xinEdit.setText(null);
		zaiciEdit.setText(null);
	}

	private String comingphone;

	boolean isCanclick = true;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshHandler(msg);
		}

	};

	protected void refreshHandler(Message msg) {
		// The loading bar is hidden for every message before the switch.
		FenlanoUtils.showLoadingbar(this, loadingbar, R.id.loading_PbarId,
				View.GONE);
		switch (msg.what) {
		case Constant.SUSCESS:
			// isCanclick stays false after success, so this screen accepts no further submits.
			isCanclick = false;
			CommonUtil.showToast(this, "操作成功!");
			FenlanoUtils.skipMainActivity(this, GlobleData.ACTIVITYS2);
			break;
		case Constant.FAILURE:
			// Failure and data errors both reopen submission and show the same retry toast.
			isCanclick = true;
			CommonUtil.showToast(this, "操作出错，请再试一次");
			break;
		case Constant.webDataError:
			isCanclick = true;
			CommonUtil.showToast(this, "操作出错，请再试一次");
			break;
		case Constant.IOException:
			isCanclick = true;
			CommonUtil.showToast(getApplicationContext(), R.string.ioException);
			break;

		default:
			break;
		}
	}
}

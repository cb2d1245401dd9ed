/*
 * Shows the shop as a web page with the container's top bar hidden. Setup shows a spinner, and a
 * background thread reads the access token. Control then returns to the UI thread, which enables
 * JavaScript, exposes JsInterface as "jsWebInterf" and POSTs the token to the shop URL. The
 * WebViewClient keeps shop-host links in the view and hands other links to the system. It also
 * toggles the spinner for each page and registers WebviewClick, which turns page clicks into the
 * login screen or a product page. Back needs two presses within two seconds to finish.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenlano.pay.interf.JsInterface;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.SlidingView;

import org.apache.http.util.EncodingUtils;

//商城
public class ProductActivity extends Activity implements View.OnClickListener {
	WebView swebview;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			refreshHand(msg);
		};
	};

	long exitTime = 0;

	JsInterface jsInterf;
	private ProgressBar loadingProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product);

		initWidgets();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ContainerActivity.showTopActionBar(false);
		ContainerActivity.tv_title.setVisibility(View.GONE);
	}

	
	private void initWidgets() {
		ContainerActivity.showTopActionBar(false);
		jsInterf = new JsInterface();
		swebview = (WebView) findViewById(R.id.sWebviewId);
		swebview.requestFocus();

		// Integer division runs before the multiply, so a 1921-pixel-high screen gives 1921 / 4 =
		// 480, times 3 = 1440 pixels for the web area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				FenlanoUtils.getScreenHeight(ProductActivity.this) / 4 * 3);
		RelativeLayout lay = (RelativeLayout) findViewById(R.id.lId);
		lay.setLayoutParams(params);

		// 加载进度
		this.showLoadingProgress();

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
				// The token is read off the UI thread; for a token abc the request body becomes
				// data={"token":"abc"}, sent as UTF-8 bytes.
				final String token = FenlanoUtils
						.getAccessToken(ProductActivity.this);
				final String postData = "data={\"token\":\"" + token + "\"}";
				// The WebView is set up and loaded on the UI thread that created it.
				runOnUiThread(new Runnable() {
					public void run() {
						WebSettings settings = swebview.getSettings();
						settings.setBuiltInZoomControls(false);
						// 启动js功能
						settings.setJavaScriptEnabled(true);
						settings.setLightTouchEnabled(true);
						swebview.addJavascriptInterface(jsInterf, "jsWebInterf");
						swebview.setWebViewClient(client);
						swebview.postUrl(UrlUtils.shangchengURL, EncodingUtils.getBytes(postData, "UTF-8"));
					}
				});
			}
		}).start();

	}

	protected void refreshHand(Message msg) {
		switch (msg.what) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SlidingView.isRightOpen) {
				handled = false;
			} else {
				// With exitTime still zero or older than 2000 ms, the press only shows the toast
				// and stores the time; a second press within 2000 ms finishes the activity. While
				// the sliding menu is open the key is returned unhandled.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					CommonUtil.showToast(ProductActivity.this,
							R.string.clickMore);
					exitTime = System.currentTimeMillis();
				} else {
					this.finish();
				}
				handled = true;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private WebViewClient client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isShopUrl(url)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			ProductActivity.this.stopLoadingProgressBar();

			// A fresh WebviewClick is installed after every finished page, so clicks reported by
			// the page script reach this activity once any page has loaded.
			jsInterf.setWvClientClickListener(new WebviewClick());

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			ProductActivity.this.showLoadingProgress();
		}

	};

	/**
	 * Only http or https URLs whose host equals the shop URL's host, ignoring case, count as shop
	 * links; a null URL, another scheme such as tel:, or a URL without a host returns false.
	 */
	private static boolean isShopUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri shop = Uri.parse(UrlUtils.shangchengURL);
		String scheme = target.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& target.getHost() != null
				&& target.getHost().equalsIgnoreCase(shop.getHost());
	}

	private void showLoadingProgress() {
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading_PbarId);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}

	private void stopLoadingProgressBar() {

		if (loadingProgressBar != null
				&& loadingProgressBar.getVisibility() == View.VISIBLE) {
			loadingProgressBar.setVisibility(View.GONE);

		}
	}

	/**
	 * js的获取的数据拦截
	 */
	class WebviewClick implements JsInterface.WebClientClickListener {

		@Override
		public void webHasClickEnvent(String loginState, String hrefUrl) {
			if ("0".equals(loginState)) { // 未登录
				FenlanoUtils.skipActivity(getApplicationContext(),
						LoginActivity.class);

			} else { // 访问url
				FenlanoUtils.skipActivity(getApplicationContext(),
						WebViewActivity.class, hrefUrl, "商品");

			}
		}

	}

}

/*
 * Shows a web page in a WebView, loaded by POSTing a `data=` form field whose JSON-like text is
 * built from intent extras and the stored access token, and adds a bottom bar of like, dislike and
 * share controls. initView reads the extras and builds the body. It then hands off to a pool
 * thread that sleeps briefly, sends message -1 so the handler loads the stored like/dislike/share
 * state, and returns to the UI thread to configure the WebView and post. Like and dislike are kept
 * per page title and token through the DB listener and are mutually exclusive. JavaScript dialogs
 * use custom layouts, downloads are saved to external storage and opened with a view intent, and
 * sharing offers WeChat, email and SMS. WeChat callbacks reach onReq/onResp through handleIntent
 * in onCreate and onNewIntent.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.WXUtil;
import com.fenlano.pay.widgets.ButtonSelect;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;

/**
 * 加载网页页面，并提供喜欢、不喜欢及微信分享功能
 */
public class WebViewActivity extends Activity implements OnClickListener ,IWXAPIEventHandler {
	
	private WebView  webView;
	/**
	 * Taken from the "title" extra; it is shown in the header and, together with the access token,
	 * keys the stored like/dislike/share record, so a null title blocks every DB write in
	 * setLikeOperator.
	 */
	private String   titleStr;
	private ProgressBar loadingProgressBar,initProgressBar;
	private ImageView back,user;
	private TextView title;
	private ImageView  shareImg,likeImg,nolikeImg;
	/**
	 * Mirror the stored record and are only ever set true by initBtmWidgets; the click handlers
	 * keep isLike and noIsLike from both being true.
	 */
	boolean  isLike,isShared,noIsLike;
	
	/***================微信数据相关字段===============*/
	private IWXAPI api;
	/**
	 * Passed to WXAPIFactory.createWXAPI in onCreate.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private final String WX_PACKAGE_NAME = "com.tencent.mm";
	/**
	 * Request body for postUrl; for example token "abc", morenbiao "2" and biaotype 3 give
	 * data={"token":"abc","morenbiao":"2","biaotype":"3"}.
	 */
	String  postData;
	/**
	 * Holds the share popup most recently shown; a confirmed friend share dismisses it again.
	 */
	PopupWindow mPopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered in the global activity list before anything else, so that skipMainActivity
		// can later act on it when the home button is pressed.
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		
		initView();
		/***===========微信===============*/
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// Routes a WeChat callback intent, if this launch carries one, to onReq/onResp;
		// onNewIntent does the same for later intents.
		api.handleIntent(getIntent(), this);
	}
	
	/**
	 * Overlay stretched to the full screen height in initView; stopLoadingProgressBar hides it,
	 * and nothing in this class makes it visible again.
	 */
	private RelativeLayout loadingLay;
	/**
	 * Reads the launch extras, wires the header and bottom-bar buttons, builds postData and starts
	 * the page load. With no URL, it only shows an error after one second.
	 */
	private void initView(){
		titleStr=getIntent().getStringExtra("title");
		final String url=getIntent().getStringExtra("url");
		final String payKey=getIntent().getStringExtra("payKey");
		final String czmoney =getIntent().getStringExtra("czmoney");
		final String czmeter =getIntent().getStringExtra("czmeter");
		final String czguaguaka=getIntent().getStringExtra("czguaguaka");
		// Any cztype other than 1 or 2, including the default -1, keeps the general body; biaotype
		// defaults to 3 when the extra is absent.
		final int  cztype=getIntent().getIntExtra("cztype",-1);
		final int  biaotype=getIntent().getIntExtra("biaotype",3);
		
		ImageView  backImg=(ImageView) this.findViewById(R.id.gobackId);
		ButtonSelect.setButtonStateChangeListener(backImg);
		backImg.setOnClickListener(this);
		
		this.findViewById(R.id.backLayId).setOnClickListener(this);
		
		ImageView  homeImg=(ImageView) this.findViewById(R.id.gohomeId);
		ButtonSelect.setButtonStateChangeListener(homeImg);
		homeImg.setOnClickListener(this);
		
		this.findViewById(R.id.homeLayId).setOnClickListener(this);
		
		title=(TextView) this.findViewById(R.id.centTextId);
		title.setText(titleStr);

		int  height=this.getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height,title,4);
		
		webView=(WebView) this.findViewById(R.id.WebviewId);
		webView.requestFocus();

		final String token= FenlanoUtils.getAccessToken(this);
		String    morenbiao=FenlanoUtils.getCurrentTabNum(this);
		// Decides later whether the real token is posted. With no current tab number, the body is
		// replaced by one carrying null for token and morenbiao.
		final boolean hasMorenbiao=(morenbiao==null)?false:true ;
		postData="data={\"token\":\""+token+"\",\"morenbiao\":\""+morenbiao+"\",\"biaotype\":\""+biaotype+"\"}";
		
		// A non-empty payKey with cztype 1 posts czmeter and czmoney; cztype 2 posts czmeter and
		// czguaguaka in place of czmoney. The load step only tests payKey for null, so an empty
		// payKey still posts the general body built above.
		if(payKey!=null && !"".equals(payKey)){
			if(cztype==1){
				postData="data={\"token\":\""+token+"\",\"czmeter\":\""+czmeter+"\",\"czmoney\":\""+czmoney+"\",\"cztype\":\""+cztype+"\"}";
			}else if(cztype==2){
				postData="data={\"token\":\""+token+"\",\"czmeter\":\""+czmeter+"\",\"czguaguaka\":\""+czguaguaka+"\",\"cztype\":\""+cztype+"\"}";
			}
		}
		
		// Makes the loading overlay cover the whole screen until the page finishes.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, FenlanoUtils.getScreenHeight(this));
		loadingLay=(RelativeLayout) this.findViewById(R.id.lwebI2d);
		loadingLay.setLayoutParams(params);
		
		initProgressBar=(ProgressBar) this.findViewById(R.id.loading_initbarId);
		initProgressBar.setVisibility(ProgressBar.VISIBLE);
		showLoadingProgress();
		// With a null or empty URL, the bottom bar is never wired and message -1 is never sent, so
		// likeImg, nolikeImg and shareImg stay null.
		if(TextUtils.isEmpty(url)){
			handler.postDelayed(new Runnable() {
				public void run() {
					stopLoadingProgressBar();
					CommonUtil.showToast(WebViewActivity.this.getApplicationContext(), R.string.webDataError);
				}
			},1000);
		}else{
			/**========不喜欢喜欢分享视图====  */
			likeImg=(ImageView) this.findViewById(R.id.likeImgId);
			ButtonSelect.setButtonStateChangeListener(likeImg);
			this.findViewById(R.id.likeLayId).setOnClickListener(this);
			this.findViewById(R.id.noLikeLayId).setOnClickListener(this);
			this.findViewById(R.id.shareLay0Id).setOnClickListener(this);
			likeImg.setOnClickListener(this);
			
			nolikeImg=(ImageView) this.findViewById(R.id.nolikeImgId);
			ButtonSelect.setButtonStateChangeListener(nolikeImg);
			nolikeImg.setOnClickListener(this);
			
			shareImg=(ImageView) this.findViewById(R.id.shareImgId);
			ButtonSelect.setButtonStateChangeListener(shareImg);
			shareImg.setOnClickListener(this);
			
			// The setup runs through the thread pool so that initView returns first; every WebView
			// call is pushed back to the UI thread below.
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					try {
						// If this sleep is interrupted, the catch skips both the bar-state message
						// and the entire WebView setup.
						Thread.sleep(50); 
						// The handler was created on the main thread, so refreshHand runs
						// initBtmWidgets there after the bar images have been found above.
						handler.sendEmptyMessage(-1);
						
						runOnUiThread(new Runnable() {
							public void run() {
								// Clearing cache and history means the first back press from this
								// page finishes the activity rather than revisiting an earlier
								// page.
								webView.clearCache(true);
								webView.clearHistory();
			        			webView.setWebViewClient(client);

			        			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			        			webView.setWebChromeClient(new MyWebChromeClient());
			        			webView.getSettings().setBuiltInZoomControls(false);
			        			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			        			webView.getSettings().setJavaScriptEnabled(true);
			        			/**支持cookie处理**/
			        			 CookieManager.getInstance().setAcceptCookie(true);
			        			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			        			webView.setDownloadListener(new MyWebViewDownLoadListener());
	        			
			        			// A payment launch (any non-null payKey) always posts postData,
			        			// whether it holds the recharge body or the general one.
			        			if(payKey!=null){
				        			webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
			        			}else{
				        			if(hasMorenbiao){
				        				webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
				        			}else{
				        				// Concatenating null yields the literal text null; with
				        				// biaotype 3 this sends
				        				// data={"token":"null","morenbiao":"null","biaotype":"3"}.
				        				String postDataWithoutToken="data={\"token\":\""+null+"\",\"morenbiao\":\""+null+"\",\"biaotype\":\""+biaotype+"\"}";
					        			webView.postUrl(url, EncodingUtils.getBytes(postDataWithoutToken, "UTF-8"));
				        			}
			        			}
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Writes the cookies collected while the page was open to persistent storage whenever the
		// activity leaves the foreground.
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * Loads the stored record for this title and token and sets the three icons and flags from it.
	 * Only the exact selected markers count as selected; any other value, including null, draws
	 * the plain icon. When no record exists, the plain icons are drawn and a new record is
	 * inserted for a non-empty title and a non-null token.
	 */
	private void initBtmWidgets() {
		UserBean bean=findUserInfo();
		if(bean!=null){
			String like=bean.getFavorite();
			if("FAVORITESELED".equals(like)){
				isLike=true;
				likeImg.setImageResource(R.drawable.like_bot_y);
			}else{
				likeImg.setImageResource(R.drawable.like_bot);
			}
			String nolike=bean.getNofavorite();
			if("NOFAVORITESELED".equals(nolike)){
				noIsLike=true;
				nolikeImg.setImageResource(R.drawable.dislike_bot_y);
			}else{
				nolikeImg.setImageResource(R.drawable.dislike_bot);
			}
			
			//分享
			String shared=bean.getShare();
			if("SHARASELED".equals(shared)){
				isShared=true;
				shareImg.setImageResource(R.drawable.share_bot_y);
			}else{
				shareImg.setImageResource(R.drawable.share_bot);
			}
			
		}else{
			likeImg.setImageResource(R.drawable.like_bot);
			nolikeImg.setImageResource(R.drawable.dislike_bot);
			shareImg.setImageResource(R.drawable.share_bot);
			
			DBListener listener=DBFactory.getDbListener(getApplicationContext());
			String token=FenlanoUtils.getAccessToken(getApplicationContext());
			if(titleStr!=null&&!"".equals(titleStr)&&token!=null){
				listener.insertThisTitleData(titleStr, token);
			}
		}
	}
	
	/**
	 * Only message -1 (sent once from initView's background task) does anything; other codes are
	 * ignored.
	 */
	protected void refreshHand(Message msg) {
		switch (msg.what) {
		case -1:
			initBtmWidgets();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Built with no explicit Looper, so it binds to the thread that constructs the activity, which
	 * is the main thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			refreshHand(msg);
		}
	};
	
	/**
	 * Looks the bar up again on each call. It runs on page start and before a download, but it
	 * does not bring back the full-screen overlay.
	 */
	private void showLoadingProgress() { 
		loadingProgressBar=(ProgressBar) this.findViewById(R.id.loading_PbarId);
		loadingProgressBar.setVisibility(ProgressBar.VISIBLE);
	}
	
	/**
	 * Hides the bar only when it is visible, and always hides the overlay. It runs on page finish,
	 * on a missing URL and after a download.
	 */
	private void stopLoadingProgressBar(){
		if(loadingProgressBar != null && loadingProgressBar.getVisibility() == View.VISIBLE){
			loadingProgressBar.setVisibility(View.GONE);
		}
		if(loadingLay!=null){
			loadingLay.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backLayId://返回
		case R.id.gobackId:
			webviewGoBack();
			break;
			
		case R.id.homeLayId://返回主页面
		case R.id.gohomeId:
			// Stored user data is refreshed before the main screen is shown; the back path and the
			// hardware back key do the same.
			FenlanoUtils.updateUserTableData(getApplicationContext());
			FenlanoUtils.skipMainActivity(this, GlobleData.ACTIVITYS);
			break;
		
		case R.id.likeLayId://收藏
		case R.id.likeImgId:
			// Logged in means any non-null access token; without one, the toggles change nothing
			// and a toast is shown.
			if(isLoadUser()){
				if(isLike){
					setLikeOperator("FAVORITE", "FAVORITENOSELED");
					likeImg.setImageResource(R.drawable.like_bot);
				}else{
					// Selecting like writes the selected marker and also writes the unselected
					// dislike marker, so the two can never both be selected.
					setLikeOperator("FAVORITE", "FAVORITESELED");
					likeImg.setImageResource(R.drawable.like_bot_y);
					
					//收藏则不喜欢取消
					setLikeOperator("NOFAVORITE", "NOFAVORITENOSELED");
					nolikeImg.setImageResource(R.drawable.dislike_bot);
					noIsLike=false;
				}
				// Flips the flag after the DB writes. The flag and icon change even when
				// setLikeOperator refused to write because the title is null.
				isLike=(isLike)?false:true;
			}else{
				CommonUtil.showToast(getApplicationContext(), "您还未登录");
			}
			break;

		case R.id.noLikeLayId://不喜欢
		case R.id.nolikeImgId:
			if(isLoadUser()){
				if(noIsLike){
					setLikeOperator("NOFAVORITE", "NOFAVORITENOSELED");
					nolikeImg.setImageResource(R.drawable.dislike_bot);
				}else{
					// Mirror of the like branch: choosing dislike also clears a stored like.
					setLikeOperator("NOFAVORITE", "NOFAVORITESELED");
					nolikeImg.setImageResource(R.drawable.dislike_bot_y);
					
					//不喜欢则收藏取消
					setLikeOperator("FAVORITE", "FAVORITENOSELED");
					likeImg.setImageResource(R.drawable.like_bot);
					isLike=false;
				}	
				noIsLike=(noIsLike)?false:true;
			}else{
				CommonUtil.showToast(getApplicationContext(), "您还未登录");
			}
			break;
			
		case R.id.shareLay0Id://分享
		case R.id.shareImgId:
			// The shared text is fixed here and does not depend on the page being shown.
			final String sharedContent="http://www.meterpay.example/\n云表手机支付平台是使用云表物联网水电气表终端用户开发的一种APP软件，通过APP可以足不出户为水电气表充值、缴费、查询，并且随时随地掌握自家表具运转状态。";
			showPopWidow(sharedContent);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Keyed by page title and current token; initBtmWidgets treats a null result as no stored
	 * record.
	 */
	private UserBean  findUserInfo(){
		DBListener listener=DBFactory.getDbListener(getApplicationContext());
		return listener.findCurrentUserInfo(titleStr, FenlanoUtils.getAccessToken(getApplicationContext()));
	}
	
	/**
	 * 设置是否喜欢以及不喜欢属性
	 * @param columnName
	 * @param value
	 */
	private void setLikeOperator(String columnName,String value){
		// A null title shows an error toast instead of writing; the caller's icons and flags still
		// change.
		if(titleStr!=null){
			DBListener listener=DBFactory.getDbListener(getApplicationContext());
			listener.updateThisDocOperator(FenlanoUtils.getAccessToken(getApplicationContext()), 
					titleStr, columnName, value);
		}else{
			CommonUtil.showToast(getApplicationContext(), "页面跳转标题出错!");
		}
	}
	
	/**
	 * Steps back through the WebView history while it has any. Otherwise it finishes the activity
	 * and refreshes the stored user data.
	 */
	private void webviewGoBack(){
		if(webView!=null&&webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
			FenlanoUtils.updateUserTableData(getApplicationContext());
		}
	}
	
	/**是否已加载用户UI视图点击事件**/
	private boolean isLoadUser(){
		// An empty token string still counts as logged in; only null does not.
		return (FenlanoUtils.getAccessToken(getApplicationContext())!=null)?true:false;
	}
	
	
	/**
	 * Keeps navigation inside this WebView and ties the loading bar to page start and finish.
	 */
	private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links are loaded with loadUrl, a plain GET, so the POST body sent for the first page
			// is not repeated on later pages.
			view.loadUrl(url);
            return true;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);
        	stopLoadingProgressBar();
        }
        
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	super.onPageStarted(view, url, favicon);
        	showLoadingProgress();
        }
    };
	
	/**
	 * Only the alert, confirm and prompt callbacks change behaviour; the other overrides just call
	 * the base class.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg) {
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// The alert is confirmed right away, so the page script continues without waiting and
			// the dialog only displays the message.
			showTistDialog2(message, result);
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			// Returning true keeps the script blocked until OK (confirm) or Cancel (cancel) is
			// pressed in showTistDialog.
			showTistDialog(message, result);
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// JsPromptResult is a JsResult, so OK confirms without returning any typed value and a
			// cancelled dialog cancels the prompt.
			showTistDialog2(message, result);
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries a picked local picture and 1 a camera picture; each is handed to
        // a new WXUtil bound to the same API instance.
        if (requestCode == 0 && resultCode == RESULT_OK) {
        	WXUtil wxUtil=new WXUtil(this, api);
        	wxUtil.uploadLocalPic(data);
        }
        
        if (requestCode == 1 && resultCode == RESULT_OK) {
        	WXUtil wxUtil=new WXUtil(this, api);
        	wxUtil.uploadCameraPic(data);
        }
	}

	/**=================================Android自定义Dialog弹出框================================*/
	protected void showTistDialog(String message, final JsResult result) {
		// Dialog width depends on screen width: above 540 it is width minus 120, exactly 540 gives
		// 440, and below it is width minus 40. For example, 720 gives 600 and 480 gives 440.
		final View contentView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.def_2_alertdialog, null);
		int  sWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		int  height=this.getWindowManager().getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params;
		
		// Builder.show() creates and displays an empty dialog at once; its content is then
		// replaced with the inflated layout.
		Dialog dialog = new AlertDialog.Builder(WebViewActivity.this).show(); 
		// Not cancelable, so back or an outside touch cannot close it; the script's confirm stays
		// pending until one of the two buttons is pressed.
		dialog.setCancelable(false);
		
		if (sWidth > 540) {
			params = new LinearLayout.LayoutParams(sWidth - 120, LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540){
			params = new LinearLayout.LayoutParams(sWidth - 100, LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(sWidth - 40, LayoutParams.WRAP_CONTENT);
		}
		
		contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scalebig));
		
		dialog.setContentView(contentView, params);
		dialog.show();
		
		Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
		Button exitBtn = (Button) contentView.findViewById(R.id.cancelBtnId);
		setBtn.setOnClickListener(new CompClicke(dialog, contentView, result));
		exitBtn.setOnClickListener(new CompClicke(dialog, contentView, result));
		
		TextView msgText = (TextView) contentView
				.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) contentView
				.findViewById(R.id.notifTitleTextId);
		msgText.setText(message);
		FenlanoUtils.declareleftViewsize(height, msgText, 5);
		FenlanoUtils.declareleftViewsize(height, titleText, 7);
		FenlanoUtils.declareleftViewsize(height, setBtn, 5);
		FenlanoUtils.declareleftViewsize(height, exitBtn, 5);
		setBtn.setText(R.string.ok);
		exitBtn.setText(R.string.no);
	}
	
	
	/**
	 * Both confirm-dialog buttons share this listener, which closes the dialog and answers the
	 * pending JsResult according to the button's id.
	 */
	class CompClicke implements View.OnClickListener {
		Dialog dialog;
		JsResult result;
		View conView;
		
		public CompClicke(Dialog dialog, View contentView,JsResult result) {
			this.dialog = dialog;
			this.result = result;
			this.conView = contentView;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtnId:
				dialog.cancel();
				result.confirm();
				break;

			case R.id.cancelBtnId:
				dialog.cancel();
				result.cancel();
				break;
			}
		}
	}
	
	/**
	 * One-button variant used for alerts and prompts, sized with the same width rule as
	 * showTistDialog; it is cancelable, so back or an outside touch also closes it.
	 */
	protected void showTistDialog2(String message, final JsResult result) {
		View contentView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.def_1_alertdialog, null);
		int  sWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		int  height=this.getWindowManager().getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params;
		
		Dialog dialog = new AlertDialog.Builder(WebViewActivity.this).show();
		// Cancelling the dialog by back or an outside touch cancels the JS result.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				result.cancel();
			}
		});
		
		if (sWidth > 540) {
			params = new LinearLayout.LayoutParams(sWidth - 120, LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540){
			params = new LinearLayout.LayoutParams(sWidth - 100, LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(sWidth - 40, LayoutParams.WRAP_CONTENT);
		}

		contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scalebig));
		dialog.setContentView(contentView, params);
		
		dialog.show();
		Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
		setBtn.setOnClickListener(new CompClicke2(dialog, contentView, result));
		
		TextView msgText = (TextView) contentView.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) contentView.findViewById(R.id.notifTitleTextId);
		msgText.setText(message);
		FenlanoUtils.declareleftViewsize(height, msgText, 5);
		FenlanoUtils.declareleftViewsize(height, titleText, 7);
		FenlanoUtils.declareleftViewsize(height, setBtn, 5);
		setBtn.setText(R.string.ok);
	}
	
	/**
	 * Uses dismiss rather than cancel, so the OnCancelListener in showTistDialog2 does not also
	 * fire after OK.
	 */
	class CompClicke2 implements View.OnClickListener {
		Dialog dialog;
		JsResult result;
		View conView;
	
		public CompClicke2(Dialog dialog, View contentView,JsResult result) {
			this.dialog = dialog;
			this.result = result;
			this.conView = contentView;
		}
	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtnId:
				dialog.dismiss();
				result.confirm();
				break;
			}
		}
	}
	
	/**==========================Android文件下载模块================*/
	private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Downloads start only when external storage is mounted; otherwise a toast is shown
			// and nothing is fetched.
			if ( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
				CommonUtil.showToast(getApplicationContext(), "SD异常,请检查您的SD卡情况");
			} else {
				DownloaderTask task = new DownloaderTask();
				task.execute(url);
			}
        }

	}
	
	/***
	 * 异步下载文件，直接使用进度条显示加载状态
	 */
	private class DownloaderTask extends AsyncTask<String , Void , String> {
		public DownloaderTask() {
		}
		@Override
		protected String doInBackground(String... params) {
			// Receives the download URL as the single argument, returns the saved file name or
			// null on failure, and onPostExecute acts on that.
			String url = params[0];
			// The name is the text after the last slash, URL-decoded and then cut to its last path
			// element. For example ".../a%20b.pdf" becomes "a b.pdf", and "..%2F..%2Fx.apk"
			// decodes to "../../x.apk" and is reduced to "x.apk".
			String fileName = url.substring( url.lastIndexOf("/") + 1);
			//处理中文乱码
			fileName = URLDecoder.decode(fileName);
			//只保留文件名，防止写到下载目录之外
			fileName = new File(fileName).getName();
			Log.i("tag", "fileName=" + fileName);
			File directory = Environment.getExternalStorageDirectory();
			File file = new File(directory, fileName );
			// An existing file of the same name is reused without downloading, and onPostExecute
			// still opens it.
			if(file.exists()) {
				Log.i("tag", "The file has already exists.");
				return fileName;
			} else {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					// Only an HTTP 200 reply is written to disk; any other status returns null and
					// leads to the error toast.
					if(HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
						HttpEntity entity = response.getEntity();
						InputStream input = entity.getContent();
						try {
							writeToSDCard(fileName, input);
						} finally {
							// The response stream is closed even when writing fails; the write
							// error then reaches the outer catch.
							input.close();
						}
					} else {
						fileName = null;
					}
				} catch (Exception e) {
					// Any failure, whether network, HTTP client or write, ends as a null result
					// and the connection-error toast.
					e.printStackTrace();
					fileName = null;
				}
				return fileName;
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hides the loading bar and overlay whatever the outcome.
			stopLoadingProgressBar();
			if(result == null) {
				CommonUtil.showToast(getApplicationContext(), "连接错误！请稍后再试!");
			} else {
				File directory = Environment.getExternalStorageDirectory();
				File file = new File(directory, result);
				Log.i("tag", "Path=" + file.getAbsolutePath());
				Intent intent = getFileIntent(file);
				// Opens the saved file with whatever app handles its guessed MIME type.
				startActivity(intent);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingProgress();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate( values);
		}
	}
	
	public Intent getFileIntent( File file ){
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}
	
	/**
	 * Copies the stream to a file of the given name in the external storage root. When storage is
	 * not mounted, it only logs and returns normally, so the caller still reports the name as
	 * saved.
	 */
	public void writeToSDCard(String fileName,InputStream input ) throws IOException {
		String state = Environment.getExternalStorageState();
		if( state.equals( Environment.MEDIA_MOUNTED) ) {
			File directory = Environment.getExternalStorageDirectory();
			File file = new File(directory, fileName );
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// Copies in 2048-byte chunks, writing only the j bytes each read returned, until
				// read gives -1.
				byte[] b = new byte[2048];
				int j = 0;
				while( (j = input.read(b))!=-1) {
					fos.write(b,0,j);
				}
				fos.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy deletes the partial file; otherwise the exists check in
				// doInBackground would hand the broken file back on the next try.
				file.delete();
				throw e;
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
	}

	private String getMIMEType(File f) { 
	    String type; 
	    String fName=f.getName(); 
	    //获取文件的后缀名（不含"."）。 
	    String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase(); 
	    if(end.equals("pdf")){
	    	type="application/pdf";
	    }else if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||end.equals("xmf")
	    		||end.equals("ogg")||end.equals("wav")){
	    	type="audio/*";
	    }else if(end.equals("3gp")||end.equals("mp4")){
	    	type="video/*";
	    }else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")
	    		||end.equals("bmp")){
	    	type="image/*";
	    }else if(end.equals("apk")){
	    	type="application/vnd.android.package-archive";
	    }else{
	    	type="*/*";
	    }
	    return type; 
	} 
	
	
	/**==++++++++++++++++++++++++++++++微信模块====================*/
	private void showPopWidow(final String sharedContent) {
		
		View view  = View.inflate(getApplicationContext(),R.layout.shareapp, null);
		
		RelativeLayout page = (RelativeLayout) this.findViewById(R.id.shareSetRelayId);
		// Created non-focusable and then made focusable. With the transparent background set, an
		// outside touch or back press closes the popup.
		mPopupWindow = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,false);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setAnimationStyle(R.style.popu_b2top);
		mPopupWindow.setFocusable(true);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);// 设置PopupWindow可触摸
		
		// Anchored to the bottom of the share layout in this activity's window.
		mPopupWindow.showAtLocation(page, Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();
		
		ImageView share_wechatButton = (ImageView) view.findViewById(R.id.share_wechat);
		ButtonSelect.setButtonStateChangeListener(share_wechatButton);
		share_wechatButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The WeChat button closes the popup and asks for confirmation with dialog type 1;
				// the friend button below uses type 2.
				mPopupWindow.dismiss();
				sendWeChat(sharedContent);
			}
		});

		ImageView share_friendBtn = (ImageView) view.findViewById(R.id.share_friendId);
		ButtonSelect.setButtonStateChangeListener(share_friendBtn);
		share_friendBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendContent2Friend(sharedContent);
				mPopupWindow.dismiss();
			}
		});
		ImageView share_emailBtn = (ImageView) view.findViewById(R.id.share_email);
		ButtonSelect.setButtonStateChangeListener(share_emailBtn);
		share_emailBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					Intent _intent = new Intent();
					_intent.setAction(Intent.ACTION_MAIN);
					_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					// Targets an explicit email activity; if that app is missing, startActivity
					// throws and the catch shows the not-installed toast.
					_intent.setComponent(new ComponentName("com.android.email","com.android.email.activity.Welcome"));
					_intent.putExtra(Intent.EXTRA_TEXT, sharedContent);
					startActivity(_intent);
				} catch (Exception ex) {
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");
				}
				mPopupWindow.dismiss();
			}
		});
		ImageView share_messageBtn = (ImageView) view.findViewById(R.id.share_message);
		ButtonSelect.setButtonStateChangeListener(share_messageBtn);
		share_messageBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					Intent  intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					// The smsto: Uri with no number lets the user pick the recipient; the text
					// goes in as sms_body.
					intent.setData(Uri.parse("smsto:"));   
					intent.putExtra("sms_body", sharedContent);
					startActivity(intent);
				} catch (Exception ex) {
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");
				}
				mPopupWindow.dismiss();
			}
		});
		LinearLayout cancelLay = (LinearLayout) view.findViewById(R.id.shareLayId);
		int  sWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params;
		
		// Pixel size of the bottom row: a 720-wide screen gives 660 by 35, and a 480-wide screen
		// gives 450 by 30.
		if(sWidth>540){
			params=new LinearLayout.LayoutParams(sWidth - 60,35);
		}else{
			params=new LinearLayout.LayoutParams(sWidth - 30, 30);
		}
		
		cancelLay.setLayoutParams(params);
		
		LinearLayout bgLay = (LinearLayout) view.findViewById(R.id.sharebgLayId);
		// Tapping the popup's background area closes it without sharing.
		bgLay.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
	}
	
	/**
	 * 发送信息到朋友
	 * @param sharedContent
	 */
	protected void sendContent2Friend(String sharedContent) {  
		// Type 2 is handled in CompShareClicke through WXUtil.updateWXStatus.
		showShareTistDialog(2, sharedContent);
	}

	/**
	 * 发送分享微信
	 */
	protected void sendWeChat(String sharedContent) {
		// Type 1 is handled in CompShareClicke by sending a WeChat text message.
		showShareTistDialog(1, sharedContent);
	}

	/**
	 * Makes a transaction id from an optional prefix plus the current milliseconds; for example,
	 * prefix "text" at 123456 ms gives "text123456", and a null prefix gives "123456".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	/**
	 * Confirmation dialog before sharing, sized with the same width rule as the JS dialogs; the
	 * chosen type travels with the button listener.
	 */
	protected void showShareTistDialog(final int type,String sharedContent) {
		final View contentView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.share_dialog, null);
		int  sWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params;
		
		Dialog dialog = new AlertDialog.Builder(WebViewActivity.this).show();
		if (sWidth > 540) {
			params = new LinearLayout.LayoutParams(sWidth - 120, LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540){
			params = new LinearLayout.LayoutParams(sWidth - 100, LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(sWidth - 40, LayoutParams.WRAP_CONTENT);
		}
		dialog.setContentView(contentView, params);
		dialog.show();
		
		Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
		Button exitBtn = (Button) contentView.findViewById(R.id.cancelBtnId);
		setBtn.setOnClickListener(new CompShareClicke(type,dialog, contentView, sharedContent));
		exitBtn.setOnClickListener(new CompShareClicke(type,dialog, contentView, sharedContent));
		
		TextView msgText = (TextView) contentView.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) contentView.findViewById(R.id.notifTitleTextId);
		titleText.setText("分享");
		msgText.setText(sharedContent);
		FenlanoUtils.declareTextViewsize(this, msgText, 5);
		FenlanoUtils.declareTextViewsize(this, titleText, 7);
		FenlanoUtils.declareTextViewsize(this, setBtn, 5);
		FenlanoUtils.declareTextViewsize(this, exitBtn, 5);
		setBtn.setText("确定");
		exitBtn.setText("取消");
	}

	/**
	 * 交给微信接口处理新的Intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return the new intent. initView is not run again,
		// so the page, title and extras already loaded stay as they are.
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	
	/**
	 * @see IWXAPIEventHandler#onReq(BaseReq)
	 */
	public void onReq(BaseReq req) {
		// No WeChat request type is handled; every request is ignored.
		switch (req.getType()) {
		default:
			break;
		}
	}

	/**
	 * @see IWXAPIEventHandler#onResp(BaseResp)
	 */
	public void onResp(BaseResp resp) {
		// Maps the WeChat result code to a string resource: success, user cancel and auth denied
		// each have their own message, and any other code gets the unknown message. The result is
		// shown as a toast.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		CommonUtil.showToast(getApplicationContext(), result);
	}
	
	/**
	 * Handles the share dialog's two buttons. Cancel only closes the dialog; OK closes it and then
	 * shares according to type.
	 */
	class CompShareClicke implements View.OnClickListener {
		Dialog dialog;
		View conView;
		int type;
		String sharedContent;
		public CompShareClicke(int  type,Dialog dialog, View contentView,String sharedContent) {
			this.type=type;
			this.dialog = dialog;
			this.conView = contentView;
			this.sharedContent=sharedContent;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtnId:
				dialog.cancel();
				switch (type) {
				case 1:
					try{
						// Builds a plain-text WeChat message whose text and description are both
						// the shared content, tagged with a "text"-prefixed transaction id.
						WXTextObject textObj = new WXTextObject();
						textObj.text = sharedContent;
	
						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = textObj;
						msg.description = sharedContent;
						
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("text");
						req.message = msg;
						// Exceptions raised while building or sending the request are reported as
						// WeChat not installed.
						api.sendReq(req);
					}catch(Exception e){
						e.printStackTrace();
						CommonUtil.showToast(WebViewActivity.this, "该手机未安装微信");
					}
					break;
					
					
				case 2:
					
					try{
						// The friend share is delegated to WXUtil; the popup was already dismissed
						// by the friend button, so this dismiss just repeats it.
						WXUtil wxUtil=new WXUtil(WebViewActivity.this, api);
						wxUtil.updateWXStatus(sharedContent,"分享");
						mPopupWindow.dismiss();
					}catch(Exception e){
						CommonUtil.showToast(WebViewActivity.this, "该手机未安装微信");
						e.printStackTrace();
					}
					
					
					break;

				default:
					break;
				}
				break;

			case R.id.cancelBtnId:
				dialog.cancel();
				break;
			}
		}	
	}
	
	/**
	 * 点击虚拟低端按钮返回按钮监听事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
   	 // The hardware back key refreshes the stored user data and then leaves default handling to
   	 // the base class. Unlike the on-screen back button, it does not step back through the WebView
   	 // history.
   	 if ((keyCode == KeyEvent.KEYCODE_BACK ) ) {
   			FenlanoUtils.updateUserTableData(getApplicationContext());
   	 	}
   	return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows a web page named by the "title" and "url" intent extras in an embedded WebView, with a
 * bottom bar for like, dislike and share plus back and home buttons. Like and dislike choices are
 * read from and written to a local database, keyed by the page title and the stored access token.
 * A background task waits briefly, then queues a handler message that fills in the bottom bar, and
 * posts the WebView setup to the UI thread. Sharing opens a popup with two WeChat paths, email and
 * SMS; the WeChat SDK's replies come back through handleIntent in onCreate and onNewIntent and end
 * as a toast in onResp.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Serves as click listener for its own views and as the WeChat SDK event handler; the share
 * confirm buttons use the inner CompShareClicke instead.
 */
public class WebView2Activity extends Activity implements OnClickListener ,IWXAPIEventHandler{

	private WebView  webView;
	private ProgressBar  loadingProgressBar; //加载网页内容的图标
	private ProgressBar  initProgressBar; //初始加载图标
	/**
	 * Full-screen cover that is hidden when a page finishes loading and is never made visible
	 * again afterwards.
	 */
	private RelativeLayout   loadingLay; //加载中显示层，全屏

	private WebViewClient  client ;
	
	private String  titleStr ;//标题
	
	private ImageView  likeImg ,nolikeImg ,shareImg;
	
	private IWXAPI api;
	
	private final String WX_PACKAGE_NAME="com.tencent.mm"; //微信客户端的包名
	
	private ImageView back ,user ;
	
	private TextView title ;
    public  static  final String APP_ID ="YOUR_WX_APP_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity in the shared list that the home button later passes to
		// FenlanoUtils.skipMainActivity.
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initView();
		
		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		// Passing this activity as handler means onReq or onResp runs when the launching intent
		// carries a WeChat SDK payload.
		api.handleIntent(this.getIntent(), this);
		
	}

	private void  initView(){
		
		// Either extra may be null; a null title makes setLikeOperator toast instead of writing,
		// and stops initBtmWidgets from inserting a row.
		titleStr = this.getIntent().getStringExtra("title");
		final  String url = this.getIntent().getStringExtra("url"); //网页的路径

		ImageView  backImg =(ImageView) findViewById(R.id.gobackId);
		ButtonSelect.setButtonStateChangeListener(backImg);
		backImg.setOnClickListener(this);

		findViewById(R.id.backLayId).setOnClickListener(this);

		ImageView  homeImg =(ImageView) findViewById(R.id.gohomeId);
		ButtonSelect.setButtonStateChangeListener(homeImg);

		findViewById(R.id.homeLayId).setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.centTextId);
		title.setText(titleStr);
		int  height = this.getWindowManager().getDefaultDisplay().getHeight();

		FenlanoUtils.declareleftViewsize(height,title, 4);

		webView=(WebView) findViewById(R.id.WebviewId);

		// Sizes the loading cover to the full screen height so it hides the WebView until the
		// first page finishes.
		RelativeLayout.LayoutParams params =new  RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,FenlanoUtils.getScreenHeight(this));
		loadingLay = (RelativeLayout) findViewById(R.id.lwebI2d);
		loadingLay.setLayoutParams(params);
		initProgressBar =(ProgressBar) findViewById(R.id.loading_initbarId);
		initProgressBar.setVisibility(View.VISIBLE);

		showLoadingProgress();

		likeImg =(ImageView) findViewById(R.id.likeImgId);
		ButtonSelect.setButtonStateChangeListener(likeImg);

		findViewById(R.id.likeLayId).setOnClickListener(this);
		findViewById(R.id.noLikeLayId).setOnClickListener(this);
		findViewById(R.id.shareLay0Id).setOnClickListener(this);
		likeImg.setOnClickListener(this);

		nolikeImg =(ImageView) findViewById(R.id.nolikeImgId);
		ButtonSelect.setButtonStateChangeListener(nolikeImg);

		nolikeImg.setOnClickListener(this);
		
		shareImg =(ImageView) findViewById(R.id.shareImgId);
		ButtonSelect.setButtonStateChangeListener(shareImg);

		shareImg.setOnClickListener(this);

		// Returning true after loadUrl keeps followed links inside this WebView instead of handing
		// them to another app.
		client= new  WebViewClient(){         //在打开新网页时，不调用系统默认浏览器
			@Override
			   public boolean shouldOverrideUrlLoading(WebView view, String url) {         
			    view.loadUrl(url);         
			    return true;   }

			@Override
			public void onPageFinished(WebView view, String url) {
				
				super.onPageFinished(view, url);
				
				// Hides both the progress bar and the full-screen cover, so every finished page,
				// not only the first, clears them.
				stopLoadingProgressBar();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
				super.onPageStarted(view, url, favicon);
				showLoadingProgress();   
			}

			};

			// Both the handler message and the runOnUiThread task are queued on the main thread in
			// that order, so the bottom bar is filled before WebView setup starts.
			ThreadPoolManager.getInstance().addTask(new  Runnable() {
				@Override
				public void run() {
					try {
						Thread.currentThread().sleep(50);
						
						handler.sendEmptyMessage(-1);
						runOnUiThread(new  Runnable() {
							@Override
							public void run() {
								webView.setWebViewClient(client);
								webView.getSettings().setBuiltInZoomControls(false);
								webView.getSettings().setJavaScriptEnabled(true);
								// The client is attached before the first load so that even the
								// first page's start and finish callbacks drive the progress bar.
								webView.postUrl(url, null);
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			});
	}
	
	/**
	 * Sets each flag to true only when the stored row says so; with no row all three images show
	 * the unselected state and the flags keep their default false.
	 */
	private  void  initBtmWidgets(){
		UserBean  bean = findUserInfo();
        System.out.println(bean);
		if(bean!=null){  //已有本条数据，按记录显示
		
			String  like =bean.getFavorite();
			// These value strings must match the ones onClick writes through setLikeOperator, or a
			// saved choice will not be shown as selected.
			if("FAVORITESELED".equals(like)){
				isLike =true;
				likeImg.setImageResource(R.drawable.like_bot_y);
			}else{
				likeImg.setImageResource(R.drawable.like_bot);
			}
			
			String  nolike = bean.getNofavorite();
	
			if("NOFAVORITESELED".equals(nolike)){
				noIsLike=true;
				nolikeImg.setImageResource(R.drawable.dislike_bot_y);
			}else{
				nolikeImg.setImageResource(R.drawable.dislike_bot);
			}
			
			String  shared = bean.getShare();
	
			// Nothing in this class writes the share column, so isShared is only ever set here
			// from an existing row.
			if("SHARASELED".equals(shared)){
				isShared=true;
				shareImg.setImageResource(R.drawable.share_bot_y);
			}else{
				shareImg.setImageResource(R.drawable.share_bot);
			}

		}else{  //没有本条数据，已登录时插入本条数据到sqlite中
			likeImg.setImageResource(R.drawable.like_bot);
			nolikeImg.setImageResource(R.drawable.dislike_bot);
			shareImg.setImageResource(R.drawable.share_bot);
			
			DBListener  listener = DBFactory.getDbListener(getApplicationContext());
			String  token = FenlanoUtils.getAccessToken(getApplicationContext()) ;
			// A row is inserted only when the title is non-empty and a token exists, meaning the
			// user is logged in.
			if(titleStr!=null &&!"".equals(titleStr) && token!=null){
				listener.insertThisTitleData(titleStr, token);
			}
		}
	}
	
	
	  /**
	   * Created during construction on the main thread, so handleMessage runs on the UI thread and
	   * may touch views; only what -1 is acted on.
	   */
	  Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				refreshHand(msg);
			}
	  };
	  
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
	 *  显示加载网页条
	 */
	private void   showLoadingProgress(){
		// Looks the bar up again on each call and stores it, so stopLoadingProgressBar always
		// hides the most recently shown bar.
		loadingProgressBar =(ProgressBar) findViewById(R.id.loading_PbarId);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 *  取消加载网页条
	 */
	private void   stopLoadingProgressBar(){
		if(loadingProgressBar!=null && loadingProgressBar.getVisibility() ==View.VISIBLE){
			loadingProgressBar.setVisibility(View.GONE);
		}
		
		if(loadingLay!=null){
			loadingLay.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// All three share ids open the same popup with fixed promotional text, not the current
		// page's URL.
		case R.id.shareLay0Id:
		case R.id.shareLayId:
		case R.id.shareImgId:
			showPopWidow("http://www.paydemo.example/\n汇达手机支付平台是使用汇达物联网水电气表终端用户开发的一种APP软件，通过APP可以足不出户为水电气表充值、缴费、查询，" +
					"并且随时随地掌握自家表具运转状态。");
			break;
		
		case R.id.backLayId:
		case R.id.gobackId:
			
			// Steps back through WebView history first and only closes the activity when no
			// history remains.
			webviewGoBack();
			
			break;

		case R.id.homeLayId:
		case R.id.gohomeId:
			
			FenlanoUtils.skipMainActivity(this,GlobleData.ACTIVITYS);

			break;
		case R.id.likeLayId:
		case R.id.likeImgId:
			// Like and dislike exclude each other: selecting like also writes NOFAVORITENOSELED.
			// Example: isLike false, noIsLike true gives FAVORITESELED and NOFAVORITENOSELED in
			// the database, then isLike true and noIsLike false. Deselecting writes only
			// FAVORITENOSELED.
			if(isLoadUser()){
			if(isLike){
	    		setLikeOperator("FAVORITE","FAVORITENOSELED");
				likeImg.setImageResource(R.drawable.like_bot);
			}else{
				setLikeOperator("FAVORITE","FAVORITESELED");
				likeImg.setImageResource(R.drawable.like_bot_y);
				
				setLikeOperator("NOFAVORITE","NOFAVORITENOSELED");
				nolikeImg.setImageResource(R.drawable.dislike_bot);
				noIsLike=false;
			}
			// Flipped after the database writes so the flag matches the state just stored.
			isLike =  !isLike ;   //取反操作
		}else{
			
			CommonUtil.showToast(getApplicationContext(), "您还未登录");
		}
			break;
		case R.id.noLikeLayId:
		case R.id.nolikeImgId:
			// Mirror of the like branch: selecting dislike clears like in the database, the image
			// and isLike.
			if(isLoadUser()){
			if(noIsLike){
	    		setLikeOperator("NOFAVORITE","NOFAVORITENOSELED");
				nolikeImg.setImageResource(R.drawable.dislike_bot);
			}else{
				
				setLikeOperator("NOFAVORITE","NOFAVORITESELED");
				nolikeImg.setImageResource(R.drawable.dislike_bot_y);
				

				setLikeOperator("FAVORITE","FAVORITENOSELED");
				likeImg.setImageResource(R.drawable.like_bot);
				isLike=false;
			}
			
			noIsLike =  !noIsLike ;   //取反操作
		}else{
			
			CommonUtil.showToast(getApplicationContext(), "您还未登录");
		}

			break;
		}
	}

	/**
	 * All three flags start false and change only in initBtmWidgets or through the like and
	 * dislike clicks.
	 */
	boolean isLike;  //是否喜欢该文章
	
	boolean isShared;
	
	boolean noIsLike;  //是否不喜欢该文章
	
	private UserBean  findUserInfo(){
		DBListener  listener = DBFactory.getDbListener(getApplicationContext());
		// Both the title and the token may be null here; what the database layer returns in that
		// case decides which initBtmWidgets branch runs.
		return listener.findCurrentUserInfo(titleStr, FenlanoUtils.getAccessToken(getApplicationContext()));
	}
	

	/**
	 *  更新喜欢或不喜欢操作
	 * @param columnName 列名
	 * @param value 选中状态
	 */
	private  void   setLikeOperator(String columnName ,String value){
		if(titleStr!=null){
			DBListener  listener = DBFactory.getDbListener(getApplicationContext());
			// The token is not checked here; the click handlers call this only after isLoadUser
			// returned true.
			listener.updateThisDocOperator(FenlanoUtils.getAccessToken(getApplicationContext()),titleStr, columnName, value); //更新当前用户的点赞操作
		}else{
			CommonUtil.showToast(getApplicationContext(), "页面跳转标题出错!");
		}
	}
	
	private void  webviewGoBack(){
		if(webView!=null){
            if (webView.canGoBack()) {
                 webView.goBack(); 
            } else {
                finish();
            }
             
        }else{
            finish();
       }
	}
	
	/**
	 * Logged in means only that the stored token is non-null; an empty token still counts as
	 * logged in.
	 */
	private boolean isLoadUser() {
		boolean  isLoad = false ;
		String  token =FenlanoUtils.getAccessToken(getApplicationContext());
		if(token!=null){
			isLoad = true ;
		}
		return isLoad;
	}
	
    
   /**
    *  选择图片成功后回调到这里
    */
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // Request code 0 goes to uploadLocalPic and 1 to uploadCameraPic; other codes and non-OK
        // results are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {           
    	new WXUtil(this,api).uploadLocalPic(data);
        } 
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {    
        	 new WXUtil(this,api).uploadCameraPic(data);
        } 
        
    } 

	PopupWindow  mPopupWindow;
	
	/**
	 * Builds a new popup on every call and overwrites mPopupWindow, which the share buttons and
	 * CompShareClicke later dismiss.
	 */
	private void showPopWidow(final String sharedContent) {

		View  view =View.inflate(getApplicationContext(), R.layout.shareapp, null);

		RelativeLayout  page=(RelativeLayout) findViewById(R.id.shareSetRelayId);

		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);

		// A background drawable is set so that touches outside the popup can dismiss it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		mPopupWindow.setAnimationStyle(R.style.popu_b2top); 

		mPopupWindow.setFocusable(true);  
		
		mPopupWindow.setTouchable(true);
		
		//点击空白处时，隐藏掉pop窗口  
		mPopupWindow.setOutsideTouchable(true); 		

		// Anchored at the bottom of the page's share layout; the custom animation style is applied
		// when the popup appears.
		mPopupWindow.showAtLocation(page, Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();

		ImageView share_wechatButton= (ImageView) view.findViewById(R.id.share_wechat);
		ButtonSelect.setButtonStateChangeListener(share_wechatButton);

		share_wechatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed before the confirm dialog opens; the friend path dismisses after
				// opening it, and its confirm handler dismisses again.
				mPopupWindow.dismiss();
				sendWeChat(sharedContent);
			}

		});
		
		ImageView  share_friendBtn =(ImageView)view.findViewById(R.id.share_friendId);
		ButtonSelect.setButtonStateChangeListener(share_friendBtn);

		share_friendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sendContent2Friend(sharedContent);
				mPopupWindow.dismiss();
			}
		});

		ImageView  share_emailBtn =(ImageView)view.findViewById(R.id.share_email);
		ButtonSelect.setButtonStateChangeListener(share_emailBtn);
		share_emailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					Intent  emailIntent = new Intent();//创建Intent对象
					emailIntent.setAction(Intent.ACTION_MAIN);//设置Action 
					// Targets one specific email activity by component name; if it is not
					// installed startActivity throws, the catch shows a toast, and the popup is
					// dismissed either way.
					emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);   
					emailIntent.setComponent(new ComponentName("com.android.email","com.android.email.activity.Welcome"));//设置android客户端组件 
					emailIntent.putExtra(Intent.EXTRA_TEXT, sharedContent);//设置发送信件的正文
					startActivity(emailIntent);//启动activity
				}catch(Exception e){//捕获异常
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");
				}

				mPopupWindow.dismiss();
			}
		});
		
		ImageView  share_messageBtn =(ImageView)view.findViewById(R.id.share_message);
		ButtonSelect.setButtonStateChangeListener(share_messageBtn);
		share_messageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					// An smsto: URI with no number lets the user pick a recipient, while the text
					// travels in the sms_body extra.
					intent.setData(Uri.parse("smsto:"));
					intent.putExtra("sms_body", sharedContent);
					startActivity(intent);
				}catch(Exception e){//捕获异常
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");
				}
				mPopupWindow.dismiss();
			}
		});

		LinearLayout cancelLay =(LinearLayout)view.findViewById(R.id.shareLayId);

		LinearLayout.LayoutParams params ;
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		// Pixel sizes chosen by screen width: 720 gives 660 by 35, 480 gives 450 by 30.
		if(width>540){
			params =  new  LinearLayout.LayoutParams(width-60, 35);
		}else{
			params =  new  LinearLayout.LayoutParams(width-30, 30);
		}
		cancelLay.setLayoutParams(params);
		
		LinearLayout bgLay =(LinearLayout)view.findViewById(R.id.sharebgLayId);
		// Tapping the popup's background layout closes it as well.
		bgLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}
	
	
	/**
	 * 显示分享给好友的确认框
	 * @param sharedContent  分享的信息
	 */
	protected  void sendContent2Friend(String sharedContent) {
	
		showShareTistDialog(2, sharedContent);

	}

	
	/**
	 * 显示微信分享的确认框
	 * @param sharedContent  分享的信息
	 */
	protected void sendWeChat(String sharedContent) {
		
		showShareTistDialog(1, sharedContent);
	}
	

	private String buildTransaction(final String type) {
	    // "text" yields "text" followed by the current millisecond count, so each request gets a
	    // distinct id; a null type gives only the number.
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	protected void  showShareTistDialog(int type ,String sharedContent){

		View contentView= LayoutInflater.from(this).inflate(R.layout.share_dialog, null);

		int sWidth= this.getWindowManager().getDefaultDisplay().getWidth();
		// The dialog is shown first and its content replaced afterwards. Widths: 720 gives 600,
		// exactly 540 gives 440, and 480 also gives 440.
		Dialog  dialog =new AlertDialog.Builder(this).show();

		LinearLayout.LayoutParams params= null;

		if(sWidth>540){
			params =  new  LinearLayout.LayoutParams(sWidth-120,LayoutParams.WRAP_CONTENT);
		}else if(sWidth==540){
			params =  new  LinearLayout.LayoutParams(sWidth-100,LayoutParams.WRAP_CONTENT);
		}else{
			params =  new  LinearLayout.LayoutParams(sWidth-40,LayoutParams.WRAP_CONTENT);
		}
		dialog.setContentView(contentView, params);
		dialog.show();

		Button  setBtn=(Button) contentView.findViewById(R.id.okBtnId);
		Button  exitBtn =(Button) contentView.findViewById(R.id.cancelBtnId);

		// Both buttons share one listener class, which branches on the clicked view's id.
		setBtn.setOnClickListener(new CompShareClicke(type,dialog,contentView,sharedContent));
		exitBtn.setOnClickListener(new CompShareClicke(type,dialog,contentView,sharedContent));

		TextView  msgText =(TextView)contentView.findViewById(R.id.notifMsgTextId);
		TextView  titleText=(TextView)contentView.findViewById(R.id.notifTitleTextId);

		titleText.setText("分享");

		msgText.setText(sharedContent);

		FenlanoUtils.declareTextViewsize(this, msgText,5);
		FenlanoUtils.declareTextViewsize(this, titleText,7);
		FenlanoUtils.declareTextViewsize(this, setBtn,5);
		FenlanoUtils.declareTextViewsize(this, exitBtn,5);

		setBtn.setText("确定");
		exitBtn.setText("取消");

	}
	
	/**
	 * Carries the share type and text into the confirm dialog: type 1 sends a plain text message
	 * through the SDK, type 2 goes through WXUtil.updateWXStatus, and cancel only closes the
	 * dialog.
	 */
	class CompShareClicke  implements OnClickListener{
		
		int  type;

		Dialog  dialog;
		
		View  conView;
		
		String sharedContent;
		
		public  CompShareClicke(int type ,Dialog  _dialog,View contentView,String sharedContent){
			this.type= type;
			this.dialog =_dialog;
			this.conView = contentView;
			this.sharedContent =sharedContent;
		}
		
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			case R.id.okBtnId:

				// The dialog closes before the send is attempted, so a failure is reported only by
				// the toast in the catch.
				dialog.cancel();

				switch (type) {
				case 1:
				try{
					WXTextObject textObj = new WXTextObject();
					textObj.text = sharedContent;
					WXMediaMessage msg = new  WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = sharedContent;
					SendMessageToWX.Req  req =new  SendMessageToWX.Req();
					// The message's transaction id comes from buildTransaction, so each send
					// carries its own timestamped id.
					req.transaction = buildTransaction("text");
					req.message = msg;
                      api.sendReq(req);
				}catch(Exception e){
					e.printStackTrace();
					CommonUtil.showToast(WebView2Activity.this, "该手机未安装微信");
				}
					break;
				case 2:
					try{
						// On success this path also dismisses the share popup, which was left open
						// when the friend button opened this dialog.
						new WXUtil(WebView2Activity.this,api).updateWXStatus(
								sharedContent, "分享");
						mPopupWindow.dismiss();
					}catch(Exception e){
						CommonUtil.showToast(WebView2Activity.this, "该手机未安装微信");
						e.printStackTrace();
					}
					break;
				}
				break;
			case R.id.cancelBtnId:
				dialog.cancel();
				
				break;
			}
	
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		// Replacing the stored intent makes later getIntent calls return this new intent rather
		// than the launching one.
		this.setIntent(intent);
		
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
		// Incoming WeChat requests of every type are ignored.
		switch (req.getType()) {
        default:
            break;
    }
	}

	@Override
	public void onResp(BaseResp resp) {
		
		int result = 0;
		  
        // Maps the SDK result code to a string resource; any code other than success, cancel or
        // denied shows the unknown message.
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


}

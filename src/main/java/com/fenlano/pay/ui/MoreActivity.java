/*
 * Shows the app's "more" screen, which links to the business office and password pages, shares a
 * fixed text, and reports and clears the cached image folder. On creation it works out that folder
 * (external storage when it is ready, readable and writable, otherwise the app cache dir), totals
 * its bytes and shows the size in kB. Clearing goes from a confirm dialog through CompClicke to
 * clear(), which empties the folder after a 500 ms delay and resets the label to "0KB". Sharing
 * opens a bottom popup: SMS and email go through intents, while the WeChat and friend buttons open
 * a confirm dialog whose CompShareClicke sends the text through the WeChat API. WeChat replies
 * arrive through handleIntent in onCreate or onNewIntent and end in onResp, which shows a toast.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.SdcardUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.WXUtil;
import com.fenlano.pay.widgets.ButtonSelect;
import com.fenlano.pay.widgets.SlidingView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.io.FileInputStream;

public class MoreActivity extends Activity implements OnClickListener,
        IWXAPIEventHandler {

    private RelativeLayout businessOffice, clearCache, shareButton;
    private TextView cacheText;
    private ProgressBar loadingProgressBar;
    /**
     * Set by clear() and read later by its delayed Runnable, so it holds the folder chosen at the
     * moment clear() ran.
     */
    File dir;
    // 微信
    private IWXAPI api;
    public static final String APP_ID = "YOUR_WX_APP_ID";// 微信
    private final String WX_PACKAGE_NAME = "com.tencent.mm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        // Widgets are bound before the WeChat API is created, so the cache size label is filled
        // even if the API setup fails.
        initWidgets();
        // 微信
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // The API must be created here before any call, because onNewIntent and the share dialog
        // both use this field.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only at creation, so the container's top bar
        // and title stay hidden here after other pages showed them.
        ContainerActivity.showTopActionBar(false);
        ContainerActivity.tv_title.setVisibility(View.GONE);
    }

    private void initWidgets() {
        ContainerActivity.showTopActionBar(false);
        businessOffice = (RelativeLayout) findViewById(R.id.businessoffice);
        businessOffice.setOnClickListener(this);
        clearCache = (RelativeLayout) findViewById(R.id.clearCache);
        clearCache.setOnClickListener(this);
        shareButton = (RelativeLayout) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading_PbarId);
        findViewById(R.id.chongzhiLayId).setOnClickListener(this);

        TextView yinyeView = (TextView) findViewById(R.id.yingyetingId);
        TextView chongzhiView = (TextView) findViewById(R.id.chongzhiId);
        TextView changyongView = (TextView) findViewById(R.id.changyongId);
        changyongView.setOnClickListener(this);
        TextView fenxiangView = (TextView) findViewById(R.id.fenxiangId);
        TextView qingchuView = (TextView) findViewById(R.id.qingchuId);

        cacheText = (TextView) findViewById(R.id.cacheText);
        findViewById(R.id.moreRelayId).setOnClickListener(this);

        // The same screen height goes to every sizing call, with a different last argument per
        // label (2 to 5).
        int height = getWindowManager().getDefaultDisplay().getHeight();
        FenlanoUtils.declareleftViewsize(height, cacheText, 3);
        FenlanoUtils.declareleftViewsize(height, qingchuView, 4);

        FenlanoUtils.declareleftViewsize(height, yinyeView, 2);
        FenlanoUtils.declareleftViewsize(height, chongzhiView, 2);
        FenlanoUtils.declareleftViewsize(height, changyongView, 5);
        FenlanoUtils.declareleftViewsize(height, fenxiangView, 2);

        // Same folder rule as clear(), so the size shown is the size of exactly the folder that
        // clearing empties.
        File file = null;
        if (SdcardUtil.sdcardIsAlready() && SdcardUtil.isSdcardReadable()
                && SdcardUtil.isSdcardWritable()) {
            file = new File(Environment.getExternalStorageDirectory()
                    + "/shuangdl/images/");
        } else {
            file = new File(getCacheDir().getPath()
                    + "/shuangdl/images/");
        }
        long cacheSizeKb = 0;
        try {
            // Integer division drops the remainder: 1,500 bytes shows as "1kB" and anything under
            // 1,024 bytes shows as "0kB". Any exception while sizing, such as listFiles returning
            // null for a missing folder, leaves the value at 0.
            cacheSizeKb = getFileSizes(file) / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheText.setText(String.valueOf(cacheSizeKb) + "kB");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.businessoffice:
                FenlanoUtils.skipActivity(this, BusinessOfficeActivity.class);
                break;
            case R.id.chongzhiLayId: // 修改密码
                FenlanoUtils.skipActivity(getApplicationContext(), ModifyPasswordActivity.class);
                break;
            case R.id.shareButton:
                // Always shares the fixed text held in the content field.
                showPopWidow(content); // 显示分享列表
                break;
            case R.id.clearCache: // 清除缓存
                if (cacheText != null && !"".equals(cacheText.getText().toString())) {
                    // The size label is set elsewhere as a number followed by "kB", while clear()
                    // sets it to exactly "0KB"; the dialog is skipped when the text reads zero in
                    // either case.
                    if (!cacheText.getText().toString().equalsIgnoreCase("0KB"))
                        showTistDialog(); // 确认是否清除缓存
                }
                break;
        }
    }

    /**
     * Only posts the work; the caller CompClicke shows the progress bar and hides the label right
     * after this returns, and the Runnable reverses that once deletion is done.
     */
    protected void clear() {
        String path = "/shuangdl/images/";
        if (SdcardUtil.sdcardIsAlready() && SdcardUtil.isSdcardReadable()
                && SdcardUtil.isSdcardWritable()) {
            dir = new File(Environment.getExternalStorageDirectory() + path);
        } else {
            dir = new File(getCacheDir().getPath() + path);
        }
        // A Handler made on the UI thread runs the Runnable there after 500 ms, so the deletion
        // and the view updates share the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                clearCache(dir);
                loadingProgressBar.setVisibility(View.INVISIBLE);
                cacheText.setVisibility(View.VISIBLE);
                // Written as "0KB", which the zero check in onClick matches case-insensitively, so
                // a second tap on clear shows no dialog.
                cacheText.setText("0KB");
            }
        }, 500L);

    }

    /**
     * Builds the confirm dialog for clearing the cache; OK and cancel both go to CompClicke, which
     * tells them apart by view id.
     */
    protected void showTistDialog() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.def_2_alertdialog, null);
        // 获取屏幕的宽
        int sWidth = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // The builder's show() opens an empty dialog, whose content is then replaced with the
        // inflated layout below.
        Dialog dialog = new AlertDialog.Builder(this).show();
        LayoutParams params = null;
        // The dialog width shrinks with the screen: 720 px gives 600, exactly 540 gives 440, and
        // 480 gives 440.
        if (sWidth > 540) {
            params = new LayoutParams(sWidth - 120, LayoutParams.WRAP_CONTENT);
        } else if (sWidth == 540) {
            params = new LayoutParams(sWidth - 100, LayoutParams.WRAP_CONTENT);
        } else {
            params = new LayoutParams(sWidth - 40, LayoutParams.WRAP_CONTENT);
        }

        contentView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scalebig));
        dialog.setContentView(contentView, params);
        dialog.show();
        Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
        Button exitBtn = (Button) contentView.findViewById(R.id.cancelBtnId);
        setBtn.setOnClickListener(new CompClicke(dialog, contentView));
        exitBtn.setOnClickListener(new CompClicke(dialog, contentView));
        TextView msgText = (TextView) contentView
                .findViewById(R.id.notifMsgTextId);
        TextView titleText = (TextView) contentView
                .findViewById(R.id.notifTitleTextId);
        msgText.setText(getResources().getString(R.string.realCancel));
        FenlanoUtils.declareleftViewsize(height, msgText, 5);
        FenlanoUtils.declareleftViewsize(height, titleText, 7);

        FenlanoUtils.declareleftViewsize(height, setBtn, 5);
        FenlanoUtils.declareleftViewsize(height, exitBtn, 5);

        setBtn.setText(R.string.ok);
        exitBtn.setText(R.string.no);
    }

    /**
     * Deletes everything below dir but not dir itself, and returns how many files and folders were
     * removed. A folder a/ holding x.png and y.png counts 2 for its files, then 1 more when a/ is
     * deleted, giving 3.
     */
    private int clearCache(File dir) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Children are emptied first, because File.delete() fails on a folder that
                        // still has entries.
                        deletedFiles += clearCache(child);
                    }
                    if (child.delete()) {
                        deletedFiles++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

	/**
     * 文件大小
	 */
	private long getFileSizes(File f) throws Exception {
		long size = 0;
		// Throws a NullPointerException when f is not a readable folder; initWidgets catches it
		// and shows 0.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Subfolders add their own recursive totals, so the result covers the whole tree.
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	private long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			try {
				// The size is taken from the stream's available() rather than from File.length().
				size = fis.available();
			} finally {
				fis.close();
			}
		}
		// A file listed a moment ago but gone now adds 0 bytes to the total.
		return size;
	}
	
	/**
	 * Time in ms of the back press that last showed the hint toast; starting at 0 means the first
	 * press always shows it.
	 */
	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the right sliding pane is open, the key is left unhandled here: no toast and
			// no finish.
			if (SlidingView.isRightOpen == true) {
				return false;
			}
			// Double press to exit: a press at t=10,000 ms shows the toast and stores 10,000; a
			// second at 11,500 ms is 1,500 ms later, which is not over 2,000, so the activity
			// finishes; at 12,500 ms the toast would show again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				CommonUtil.showToast(this, R.string.clickMore);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Every back press that gets here is consumed, so the default back handling never
			// runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected LayoutInflater viewInflater;	
	private View inflaterVeiw(int id) {
		viewInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return viewInflater.inflate(id, null);
	}
	PopupWindow mPopupWindow;
	protected String content = "http://www.meterpay.example/\n示例手机支付平台是使用示例物联网水电气表终端用户开发的一种APP软件，通过APP可以足不出户为水电气表充值、缴费、查询，并且随时随地掌握自家表具运转状态。";

	/**
	 * Each call builds a new popup and stores it in mPopupWindow, which the button listeners here
	 * and share2Friend dismiss.
	 */
	private void showPopWidow(final String sharedContent) {
		View view = View.inflate(getApplicationContext(), R.layout.shareapp,
				null);
		RelativeLayout page = (RelativeLayout) findViewById(R.id.moreRelayId);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// With a background set and outside touches allowed, touching outside the focusable popup
		// closes it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setAnimationStyle(R.style.popu_b2top);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Anchored to the bottom of the page root, with the animation style set just above.
		mPopupWindow.showAtLocation(page, Gravity.BOTTOM, 0, 0);
		mPopupWindow.update();
		// 微信分享
		ImageView share_wechatButton = (ImageView) view
				.findViewById(R.id.share_wechat);
		ButtonSelect.setButtonStateChangeListener(share_wechatButton);
		share_wechatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed before the WeChat confirm dialog opens.
				mPopupWindow.dismiss();
				sendWeChat(sharedContent);
			}
		});

		// 短信
		ImageView share_messageBtn = (ImageView) view
				.findViewById(R.id.share_message);
		ButtonSelect.setButtonStateChangeListener(share_messageBtn);
		
		share_messageBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_SENDTO with a bare "smsto:" opens a messaging app with no recipient; the
				// "sms_body" extra fills in the text.
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:"));
				intent.putExtra("sms_body", sharedContent);
				try {
					// If no app handles the intent, startActivity throws and the catch below shows
					// a toast; the popup is closed either way.
					startActivity(intent);
					overridePendingTransition(0, 0);
				} catch (Exception e) {
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");
				}
				mPopupWindow.dismiss();
			}
		});
		
		// 邮件
		ImageView share_emailButton = (ImageView) view
				.findViewById(R.id.share_email);
		ButtonSelect.setButtonStateChangeListener(share_emailButton);
		share_emailButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent _intent = new Intent();
					_intent.setAction(Intent.ACTION_MAIN);
					_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					// Targets one email app by its package and activity name instead of letting
					// the system choose; if it is absent, startActivity throws and the toast is
					// shown.
					_intent.setComponent(new ComponentName("com.android.email",
							"com.android.email.activity.Welcome"));
					_intent.putExtra(Intent.EXTRA_TEXT, sharedContent);
					startActivity(_intent);
					overridePendingTransition(0,0);
				} catch (Exception e) {
					CommonUtil.showToast(getApplicationContext(), "没有安装或不支持此应用");//没有安装或不支持此应用
				}
				mPopupWindow.dismiss();
			}
		});

		// 好友分享
		ImageView share_friendBtn = (ImageView) view
				.findViewById(R.id.share_friendId);
		ButtonSelect.setButtonStateChangeListener(share_friendBtn);
		share_friendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button closes the popup only after the confirm dialog has opened.
				sendContent2Friend(sharedContent);
				mPopupWindow.dismiss();
			}
		});

		LinearLayout cancelLay = (LinearLayout) view.findViewById(R.id.shareLayId);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams params = null;
		// The cancel row gets a fixed height in pixels: a 720 px screen gives 660 by 35, and a 480
		// px screen gives 450 by 30.
		if (sWidth > 540) {
			params = new LayoutParams(sWidth - 60, 35);
		} else {
			params = new LayoutParams(sWidth - 30, 30);
		}
		cancelLay.setLayoutParams(params);

		LinearLayout bgLay = (LinearLayout) view.findViewById(R.id.sharebgLayId);
		// Tapping the popup's backing layout also closes it.
		bgLay.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
	}

	protected void sendContent2Friend(String sharedContent) {
		// Type 2 makes CompShareClicke take the WXUtil path on OK.
		showShareTistDialog(2, sharedContent);
	}

	// 微信
	protected void sendWeChat(String sharedContent) {
		// Type 1 makes CompShareClicke send a plain WeChat text request on OK.
		showShareTistDialog(1, sharedContent);
	}

	private String buildTransaction(final String type) {
		// A null type gives only the current time in ms; "text" gives "text" followed by that
		// number, so requests made in different milliseconds get different ids.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Listener for both buttons of the share dialog. Type 1 sends a WeChat text message, type 2
	 * shares it to the friends' timeline; other types just close the dialog.
	 */
	class CompShareClicke implements OnClickListener {
		int type;
		Dialog dialog;
		View conView;
		CheckBox shareToFriendBox;
		String sharedContent;

		public CompShareClicke(int type, CheckBox shareToFriendBox, Dialog dialog,
				View contentView, String sharedContent) {
			this.type = type;
			this.dialog = dialog;
			this.shareToFriendBox = shareToFriendBox;
			this.conView = contentView;
			this.sharedContent = sharedContent;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.okBtnId:
					// The dialog is closed before sending, so a failed send leaves only the toast
					// or a stack trace.
					dialog.cancel();
					switch (type) {
						case 1:
							try {
								// 初始化一个WXTextObject对象
								WXTextObject textObj = new WXTextObject();
								textObj.text = sharedContent;

								// 用WXTextObject对象初始化一个WXMediaMessage对象
								WXMediaMessage msg = new WXMediaMessage();
								msg.mediaObject = textObj;
								// 发送文本类型的消息时，title字段不起作用
								msg.description = sharedContent;

								// 构造一个Req
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
								req.message = msg;
								
								// The reply to this request comes back later as an intent, which
								// handleIntent in onNewIntent passes to onResp.
								api.sendReq(req);

							} catch (Exception e) {
								e.printStackTrace();
								// Any exception while building or sending is reported as WeChat
								// being missing.
								CommonUtil.showToast(MoreActivity.this, "该手机未安装微信");
							}
							break;
						case 2:
							share2Friend();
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

		private void share2Friend() {
			try {
				// An exception here also skips closing the popup.
				new WXUtil(MoreActivity.this, api).updateWXStatus(sharedContent,"分享");
				mPopupWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Listener for both buttons of the clear-cache dialog: OK closes the dialog and starts the
	 * delayed clear, and cancel only closes the dialog.
	 */
	class CompClicke implements OnClickListener {
		Dialog dialog;
		View conView;

		public CompClicke(Dialog dialog, View contentView) {
			this.dialog = dialog;
			this.conView = contentView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.okBtnId:
					dialog.cancel();
					// Must come before the visibility changes below, since clear() only posts its
					// work and the Runnable later hides the progress bar and shows the label
					// again.
					clear();
					loadingProgressBar.setVisibility(View.VISIBLE);
					cacheText.setVisibility(View.INVISIBLE);
					break;
				case R.id.cancelBtnId:
					dialog.cancel();
					break;
			}
		}
	}

	/**
	 * Builds the share confirm dialog with the same width rule as showTistDialog: 720 px gives
	 * 600, 540 gives 440, and 480 gives 440.
	 */
	protected void showShareTistDialog(int type, String sharedContent) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.share_dialog, null);
		// 获取屏幕的宽
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		Dialog dialog = new AlertDialog.Builder(this).show();
		CheckBox shareToFriendBox = (CheckBox) contentView
				.findViewById(R.id.share2FriendId);
		// Flips the box once from whatever state the layout gives it.
		shareToFriendBox.toggle();
		LayoutParams params = null;
		if (sWidth > 540) {
			params = new LayoutParams(sWidth - 120, LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540) {
			params = new LayoutParams(sWidth - 100, LayoutParams.WRAP_CONTENT);
		} else {
			params = new LayoutParams(sWidth - 40, LayoutParams.WRAP_CONTENT);
		}
		dialog.setContentView(contentView, params);
		dialog.show();
		Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
		Button exitBtn = (Button) contentView.findViewById(R.id.cancelBtnId);
		// OK and cancel each get their own listener with the same arguments; the listener tells
		// them apart by view id.
		setBtn.setOnClickListener(new CompShareClicke(type, shareToFriendBox, dialog,
				contentView, sharedContent));
		exitBtn.setOnClickListener(new CompShareClicke(type, shareToFriendBox, dialog,
				contentView, sharedContent));
		TextView msgText = (TextView) contentView
				.findViewById(R.id.notifMsgTextId);
		TextView shareText = (TextView) contentView
				.findViewById(R.id.shareTextId);
		TextView titleText = (TextView) contentView
				.findViewById(R.id.notifTitleTextId);
		titleText.setText("分享");
		// The dialog shows the full text that will be shared.
		msgText.setText(sharedContent);
		FenlanoUtils.declareTextViewsize(this, msgText, 5);
		FenlanoUtils.declareTextViewsize(this, shareText, 5);
		FenlanoUtils.declareTextViewsize(this, titleText, 7);
		FenlanoUtils.declareTextViewsize(this, setBtn, 5);
		FenlanoUtils.declareTextViewsize(this, exitBtn, 5);
		setBtn.setText("确定");
		exitBtn.setText("取消");
	}

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent() calls return this one, not the one that
        // started the activity.
        setIntent(intent);
        // Lets the WeChat API pass a returning callback intent to onReq or onResp.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		// No request type is handled; every incoming request is ignored.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Maps the result code to a message: OK, user cancel and auth denied each have their own
		// string, and any other code shows the unknown-error string.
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

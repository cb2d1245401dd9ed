/*
 * Home screen of the payment app: it wires the function tiles, builds a banner carousel and an ad
 * list, and fills a number field from the contact picker. initWidgets reads saved banner and ad
 * rows from the local database on a pool thread and posts them to the handler, so every view is
 * built in refreshHand on the main thread. When online, saved rows are shown at once and a later
 * network fetch rewrites the tables; with no saved rows the network list is fetched and stored.
 * The carousel steps itself through delayed TIMERPIC messages, which onStop cancels and
 * onRestart/onResume start again.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.pay.adapter.PageFragmentAdapter;
import com.fenlano.pay.config.Constant;
import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.ImageDownloader;
import com.fenlano.pay.utils.ImageUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.RecentlyBiaoItemClickListener;
import com.fenlano.pay.utils.SdcardUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.ButtonSelect;
import com.fenlano.pay.widgets.ServerPaymentFragment;
import com.fenlano.pay.widgets.SlidingView;
import com.fenlano.pay.widgets.TimerViewPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {
	private TimerViewPage viewPager;
	/**
	 * One inflated page per banner; its size sets the number of dots and the turning points of the
	 * auto-scroll.
	 */
	private List<View> mListViews;
	/**
	 * Kept in step with mListViews, so a pager position indexes both this list and bannerInfos.
	 */
	private List<ImageView> bannerImgs;
	/**
	 * Written from worker threads (offline load, network parse) and from the main thread; views
	 * are built only after a handler message.
	 */
	private List<BannerInfo> bannerInfos;
	private LinearLayout dotLayout;
	private ImageView defaultImg;
	private ImageView guanggaoImg;
	private TextView tv_biaoju_hint;

	/**
	 * Also counted by getImgBitmap when it sets recordLimit, so the ads' bitmaps are recorded for
	 * recycling too.
	 */
	private List<BannerInfo> guanggaos;
	private LinearLayout layout_table_pay;// 缴费布局
	private RelativeLayout layout_def;

	/**
	 * Created on the main thread with the activity, so handleMessage runs on the main looper and
	 * worker threads reach the views only through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			refreshHand(msg);
		}

	};

	/**
	 * Static, so the flag belongs to the process and not to one activity instance;
	 * onActivityResult sets it and onResume clears it.
	 */
	public static boolean isBackFromContacts = false;//判断是否从通讯其按返回键
	private View payView;
	/**
	 * Time of the last back press that showed the exit toast; 0 makes the first press always show
	 * it.
	 */
	long exitTime = 0;
	private ServerPaymentFragment paymentInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A 32-bit window format plus dithering lets banner photos render without 16-bit colour
		// banding.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.main);
		// Must run before onResume, which reads payView, layout_table_pay and layout_def that
		// initVariedFunction looks up.
		initWidgets();
		initTopImage();
	}

	// UI 放在onCreate里，数据初始化放在Thread里
	private List<Bitmap> bitmaps;
	/**
	 * Kept the same length as bitmaps: getImgBitmap adds to both together and onDestroy walks them
	 * as pairs.
	 */
	private List<ImageView> bitmapImgs;

	private void initWidgets() {
		bitmapImgs = new ArrayList<ImageView>();
		bitmaps = new ArrayList<Bitmap>();
		ThreadPoolManager manager = ThreadPoolManager.getInstance();
		// Runs first so the tile listeners and the payment layout fields exist before any message
		// arrives.
		initVariedFunction();
		/** 初始化轮播图 **/
		boolean isNetFlag = HttpUtil
				.CheckNetworkState(getApplicationContext());
		// The network check only picks which handler codes are used: online posts -2/-3, whose
		// handlers may start network fetches; offline posts -4/-5, which show saved data with no
		// request.
		if (isNetFlag) {
			manager.addTask(new Runnable() {
				public void run() {
					// The database read stays off the main thread; the list travels in msg.obj and
					// the field is set later on the main thread.
					List<BannerInfo> bannerInfos = DBFactory.getDbListener(
							getApplicationContext()).getBannerUrl(
							"bannerurl_table");
					Message msg = Message.obtain();
					msg.what = -2;
					msg.obj = bannerInfos;
					handler.sendMessage(msg);
					/* 广告表取出 */
					List<BannerInfo> guanggao = DBFactory.getDbListener(
							getApplicationContext()).getBannerUrl(
							"guanggao_table");
					msg = Message.obtain();
					msg.what = -3;
					msg.obj = guanggao;
					handler.sendMessage(msg);
				}

			});
		} else {
			manager.addTask(new Runnable() {

				public void run() {
					DBListener listener = DBFactory
							.getDbListener(getApplicationContext());
					// The field is set here on the worker thread before -4 is posted, so
					// initViewPages reads this list when the message is handled.
					bannerInfos = listener
							.getBannerUrl("bannerurl_table");
					handler.sendEmptyMessage(-4);

					/* 广告表取出 */
					List<BannerInfo> guBannerInfos = DBFactory.getDbListener(
							getApplicationContext()).getBannerUrl(
							"guanggao_table");
					Message msg = Message.obtain();
					msg.obj = guBannerInfos;
					msg.what = -5;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Tiles take their title and URL by position from getTitles/getUrls: index 0 info, 2 to 6
	 * queries, 8 more. Index 1 (meter recharge) and the message tile use their own listeners.
	 */
	private void initVariedFunction() {
		List<String> titles = getTitles();
		List<String> urls = getUrls();
		ImageView funcImg = (ImageView) findViewById(R.id.bjxxImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(0), urls.get(0)));

		funcImg = (ImageView) findViewById(R.id.biaojuImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no access token the container's right sliding view opens and the payment
				// panel is not shown.
				if (FenlanoUtils.getAccessToken(MainActivity.this) == null) {
					ContainerActivity.mSlidingMenu.showRightView(false);
				} else {
					// A new ServerPaymentFragment is created on each click and bound to payView.
					// The panel replaces the default layout until onResume switches back.
					paymentInstance = new ServerPaymentFragment(
							MainActivity.this, payView);
					paymentInstance.execute();
					payView.setVisibility(View.VISIBLE);
					layout_table_pay.setVisibility(View.VISIBLE);
					layout_def.setVisibility(View.GONE);
					ContainerActivity.showTopActionBar(true);
					ContainerActivity.tv_title.setText("表具充值");
					ContainerActivity.tv_title.setVisibility(View.VISIBLE);
				}
			}

		});

		funcImg = (ImageView) findViewById(R.id.jiaofImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(2), urls.get(2)));
		funcImg = (ImageView) findViewById(R.id.yueImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(3), urls.get(3)));

		funcImg = (ImageView) findViewById(R.id.baojxxImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(4), urls.get(4)));

		funcImg = (ImageView) findViewById(R.id.shiyongImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(5), urls.get(5)));

		funcImg = (ImageView) findViewById(R.id.leijiImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(6), urls.get(6)));

		funcImg = (ImageView) findViewById(R.id.liuyanImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		funcImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showTistDialog();
			}
		});

		funcImg = (ImageView) findViewById(R.id.ckgdImgId);
		ButtonSelect.setButtonStateChangeListener(funcImg);
		// Index 8 has a null title and the more-URL.
		funcImg.setOnClickListener(new RecentlyBiaoItemClickListener(this,
				titles.get(8), urls.get(8)));
		layout_def = (RelativeLayout) findViewById(R.id.layout_def);
		layout_table_pay = (LinearLayout) findViewById(R.id.layout_table_pay);
		payView = findViewById(R.id.serverPayId);
	}

	/**
	 * Nine entries, aligned by index with getUrls; index 1 and 8 are null, and index 7 is never
	 * handed to a tile.
	 */
	private List<String> getTitles() {
		List<String> titles = new ArrayList<String>();
		titles.add(getResources().getString(R.string.biao_infomation));
		titles.add(null);
		titles.add(getResources().getString(R.string.ljcz));
		titles.add(getResources().getString(R.string.yecx));
		titles.add(getResources().getString(R.string.ljxf));
		titles.add(getResources().getString(R.string.ysyl));
		titles.add(getResources().getString(R.string.ljyl));
		titles.add(getResources().getString(R.string.zyjy));
		titles.add(null);
		return titles;
	}

	/**
	 * Same order as getTitles; index 1 is null because that tile opens the payment panel.
	 */
	private List<String> getUrls() {
		List<String> urls = new ArrayList<String>();
		urls.add(UrlUtils.biao_infomationURL);
		urls.add(null);
		urls.add(UrlUtils.leiji_costURL);
		urls.add(UrlUtils.account_balanceURL);
		urls.add(UrlUtils.leijixiaofeiURL);
		urls.add(UrlUtils.month_recordURL);
		urls.add(UrlUtils.totalURL);
		urls.add(UrlUtils.ziyuanjiaoyiURL);
		urls.add(UrlUtils.moreURL);
		return urls;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			isBackFromContacts = true;//从通讯录按返回键
			ContentResolver resolver = getContentResolver();
			// The returned contact row gives the _ID, and the phone table is then queried for
			// every number of that contact.
			Uri contactData = data.getData();
			// 为了读取联系人界面获取的数据，cursor可以想象成一个表格
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();
			cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			// Stays null if the contact has no phone rows; with several rows the loop keeps the
			// last one.
			String usernumber = null;
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			Cursor phone = resolver
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
			while (phone.moveToNext()) {
				usernumber = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^\\d]", "");
			}
			phone.close();
			EditText srbh = (EditText) findViewById(R.id.xuanzeText2Id);
			srbh.setText(usernumber);
		}
	}

	/**
	 * When online, fetches the second ad on a pool thread and posts each parsed BannerInfo as
	 * SECONDGUANGGAO. Offline it does nothing.
	 */
	private void initTopImage() {
		boolean isNetFlag = HttpUtil
				.CheckNetworkState(getApplicationContext());
		if (isNetFlag) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {

				@Override
				public void run() {
					try {
						String webJson = UrlUtils.getWebJson(
								getApplicationContext(), "getsecondbanner");
						String webContent = HttpUtil
								.sendHttpClientRequest(webJson);
						JsonParser parser = new JsonParserUtil();
						parser.parseSecondGuanggaoInfo(webContent,
								new ParseCallBack<BannerInfo>() {
									@Override
									public void parseJson(BannerInfo bannerInfo) {
										Message msg = Message.obtain();
										msg.obj = bannerInfo;
										msg.what = Constant.SECONDGUANGGAO;
										handler.sendMessage(msg);
									}
								});
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(Constant.IOException);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(Constant.webDataError);
					}
				}
			});
		}
	}

	/**
	 * Does blocking HTTP on the caller's thread, so it is only started from background threads
	 * here. BANNERS and GUANGGAO store the list and post a message for the main thread to build
	 * views; the UPDATE types only rewrite the database table and leave the shown views unchanged.
	 */
	protected void request2getBannerInfo(final int type) {
		try {
			String webJson = null;
			switch (type) {
			case Constant.BANNERS:
			case Constant.BANNERSUPDATE:
				// Both banner types use the getbanners endpoint; they differ only in what the
				// parse callback does.
				webJson = UrlUtils.getWebJson(this, "getbanners");
				break;
			case Constant.GUANGGAO:
			case Constant.GUANGGAOUPDATE:
				webJson = UrlUtils.getWebJson(this, "getguanggao");
				break;
			}
			String webContent = HttpUtil.sendHttpClientRequest(webJson);
			JsonParser parser = new JsonParserUtil();
			parser.parseBannerInfo(webContent,
					new ParseCallBack<List<BannerInfo>>() {
						@Override
						public void parseJson(List<BannerInfo> infos) {
							switch (type) {
							case Constant.BANNERS:
								bannerInfos = infos;
								handler.sendEmptyMessage(Constant.BANNERS);
								break;
							case Constant.GUANGGAO:
								guanggaos = infos;
								handler.sendEmptyMessage(Constant.GUANGGAO);
								break;
							case Constant.BANNERSUPDATE:
								updateNativePicUrl(infos, "bannerurl_table");
								break;
							case Constant.GUANGGAOUPDATE:
								updateNativePicUrl(infos,
										"guanggao_table");
								break;
							}

						}
					});
		} catch (IOException e) {
			System.out.println(e.toString());
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.IOException);
		} catch (Exception e) {
			System.out.println("e:" + e.toString());
			e.printStackTrace();
			handler.sendEmptyMessage(Constant.webDataError);
		}
	}

	/**
	 * A null or empty result leaves the table alone, so a failed fetch does not wipe the saved
	 * rows.
	 */
	protected void updateNativePicUrl(List<BannerInfo> infos, String table) {
		if (infos != null && infos.size() > 0) {
			DBListener listener = DBFactory.getDbListener(getApplicationContext());
			listener.updateBannerUrl(table, infos);
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the right sliding view is open, false is returned and the key is left unhandled
		// here. Otherwise two presses within 2000 ms exit: press at t=10000 shows the toast,
		// t=11500 (1500 ms later) finishes, and t=12500 would show the toast again and reset the
		// time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SlidingView.isRightOpen) {
				return false;
			} else if ((System.currentTimeMillis() - exitTime) > 2000) {
				CommonUtil.showToast(this, R.string.clickMore);
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread for every code. -2/-3 come from the online database read, -4/-5 from
	 * the offline one, BANNERS/GUANGGAO from a network load and TIMERPIC from the auto-scroll
	 * loop.
	 */
	protected void refreshHand(Message msg) {
		switch (msg.what) {
		case Constant.TIMERPIC:
			refreshImgPic();
			break;
		case Constant.BANNERS:
			initViewPages();
			break;
		case Constant.GUANGGAO:
			initguanggaoInfo();
			break;
		case -2:
			fillBannerInfos(msg);
			break;
		case -3:
			fillGuanggaoinfos(msg);
			break;
		case Constant.IOException:
			CommonUtil.showToast(this, R.string.ioException);
			break;
		case Constant.webDataError:
			CommonUtil.showToast(this, R.string.webDataError);
			break;
		case -4:
			initViewPages();
			break;
		case -5:
			initguanggaoSelectInfo((List<BannerInfo>) msg.obj);
			break;
		}
	}

	private void getSecondGuanggaoPic(Message msg) {
		final BannerInfo ban = (BannerInfo) msg.obj;
	}

	/**
	 * Shows the image for a URL from a file cache keyed by the URL's MD5, and downloads it when
	 * the file is missing.
	 */
	private void getImgBitmap(ImageView itemImg, final BannerInfo ban) {
		String guanggaoPic = ban.picUrl;
		if (!TextUtils.isEmpty(guanggaoPic)) {
			ImageDownloader downloader = new ImageDownloader(
					getApplicationContext());
			// The app cache dir is used only when external storage is neither readable nor
			// writable; if either check passes, the external path is used.
			if (!SdcardUtil.isSdcardReadable() && !SdcardUtil.isSdcardWritable()) {
				String imagePath = getCacheDir().getPath() + "/shuangdl/images/"
						+ CommonUtil.getMD5(guanggaoPic);
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bitmap != null) {
					// A radius of 0f leaves the corners square; only the cache-dir copy goes
					// through GetRoundedCornerBitmap.
					itemImg.setImageBitmap(ImageUtil.GetRoundedCornerBitmap(
							bitmap, 0f));
				} else {
					downloader.download(guanggaoPic, itemImg, "true");
				}
			} else {
				String imagePath = Environment.getExternalStorageDirectory()
						+ "/shuangdl/images/" + CommonUtil.getMD5(guanggaoPic);
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bitmap != null) {
					itemImg.setImageBitmap(bitmap);
				} else {
					downloader.download(guanggaoPic, itemImg, "true");
				}
			}
			guanggaoImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					FenlanoUtils.skipActivity(getApplicationContext(),
							WebViewActivity.class, ban.hrefUrl, ban.title);
				}
			});
		}
	}

	/**
	 * With saved rows the carousel is built at once, and after REFRESHTIME a background fetch
	 * rewrites the table without rebuilding the views. With none, the default image shows and a
	 * first fetch is started; success posts BANNERS, which leads to initViewPages.
	 */
	private void fillBannerInfos(Message msg) {
		bannerInfos = (List<BannerInfo>) msg.obj;
		if (bannerInfos != null && bannerInfos.size() > 0) {
			initNativePicViewPages();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupted sleep is only logged, and the update fetch still runs.
						Thread.sleep(Constant.REFRESHTIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					request2getBannerInfo(Constant.BANNERSUPDATE);
				}
			}).start();
		} else {
			defaultImg = (ImageView) findViewById(R.id.imgdefaultImgId);
			defaultImg.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					request2getBannerInfo(Constant.BANNERS);
				}
			}).start();
		}
	}

	/**
	 * Same flow as fillBannerInfos for the ad list: show saved rows and refresh the table later,
	 * or fetch at once when the table is empty.
	 */
	private void fillGuanggaoinfos(Message msg) {
		final List<BannerInfo> guanggao = (List<BannerInfo>) msg.obj;
		if (guanggao != null && guanggao.size() > 0) {
			// Stored in the field before the items load, so getImgBitmap counts the ads into
			// recordLimit.
			guanggaos = guanggao;
			initguanggaoSelectInfo(guanggaos);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(Constant.REFRESHTIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					request2getBannerInfo(Constant.GUANGGAOUPDATE);
				}
			}).start();

		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					request2getBannerInfo(Constant.GUANGGAO);
				}
			}).start();
		}
	}

	/**
	 * Handles a network-fetched ad list. If the table already has rows, those rows replace the
	 * fetched list and are written back; the fetched list is inserted only into an empty table.
	 */
	private void initguanggaoInfo() {
		if (guanggaos == null || guanggaos.size() == 0)
			return;
		DBListener listener = DBFactory.getDbListener(getApplicationContext());
		List<BannerInfo> guanggaos2 = listener
				.getBannerUrl("guanggao_table");
		if (guanggaos2 != null && guanggaos2.size() > 0) {
			/* 数据库中有数据 */
			guanggaos = guanggaos2;
			listener.updateBannerUrl("guanggao_table", guanggaos2);
		} else {
			listener.insertBannerUrl("guanggao_table", guanggaos);
		}
		LinearLayout guangaoLay = (LinearLayout) findViewById(R.id.guanggaoLayId);
		LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout.LayoutParams layParam = getLayParam();
		// Items are appended to the layout without clearing it first.
		for (int i = 0; i < guanggaos.size(); i++) {
			generatorImgChar(guangaoLay, inflater, guanggaos.get(i), layParam);
		}
	}

	/**
	 * 初始化轮播广告布局
	 * 
	 * @param guBannerInfos
	 */
	private void initguanggaoSelectInfo(List<BannerInfo> guBannerInfos) {
		if (guBannerInfos == null || guBannerInfos.size() == 0) {
			return;
		}
		// Same item building as initguanggaoInfo, but the rows came from the database, so there is
		// no read or write back.
		LinearLayout guangaoLay = (LinearLayout) findViewById(R.id.guanggaoLayId);
		LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout.LayoutParams layParam = getLayParam();
		for (int i = 0; i < guBannerInfos.size(); i++) {
			generatorImgChar(guangaoLay, inflater, guBannerInfos.get(i),
					layParam);
		}
	}

	/**
	 * Heights are raw pixels chosen by screen width: 720 wide gives 230, while 480 or exactly 540
	 * gives 170.
	 */
	private android.widget.FrameLayout.LayoutParams getLayParam() {
		android.widget.FrameLayout.LayoutParams layParam;
		int width = getWindowManager().getDefaultDisplay().getWidth();
		if (width > 540) {
			layParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 230);
		} else {
			layParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, 170);
		}
		return layParam;
	}

	private void generatorImgChar(LinearLayout guangaoLay,
			LayoutInflater inflater, final BannerInfo bean,
			FrameLayout.LayoutParams layParam) {
		// Inflated with no parent, so the item's root layout attributes are not applied and
		// addView uses default params.
		final View child = inflater.inflate(R.layout.guangaoimgitem, null);
		guangaoLay.addView(child);
		ImageView itemImg = (ImageView) child.findViewById(R.id.guangaoImgId);
		itemImg.setLayoutParams(layParam);
		itemImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FenlanoUtils.skipActivity(getApplicationContext(),
						WebViewActivity.class, bean.hrefUrl, bean.title);
			}
		});
		TextView itemText = (TextView) child.findViewById(R.id.guanggaoTextId);
		itemText.setText(bean.title);
		// The String overload, so this ad's bitmap joins the recycling record.
		getImgBitmap(itemImg, bean.picUrl);
		int height = FenlanoUtils.getScreenHeight(this);
		FenlanoUtils.declareleftViewsize(height, itemText, 2);
	}

	/**
	 * 初始化轮播广告
	 */
	private void initViewPages() {
		if (bannerInfos == null || bannerInfos.size() == 0) {
			defaultImg = (ImageView) findViewById(R.id.imgdefaultImgId);
			defaultImg.setVisibility(View.VISIBLE);
			return;
		}
		// The field may still be null here, because initNativePicViewPages uses a local of the
		// same name.
		if (defaultImg != null) {
			defaultImg.setVisibility(View.GONE);
		}
		mListViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The capacity uses the list size before the database check; the loop below fills from the
		// final bannerInfos, so pages and images stay aligned.
		bannerImgs = new ArrayList<ImageView>(bannerInfos.size());
		DBListener listener = DBFactory.getDbListener(getApplicationContext());
		// If the table already has rows they replace the fetched list and are written back;
		// otherwise the fetched list is inserted.
		List<BannerInfo> list = listener.getBannerUrl("bannerurl_table");
		if (list != null && list.size() > 0) {
			/* 数据库中有数据 */
			bannerInfos = list;
			listener.updateBannerUrl("bannerurl_table", list);
		} else {
			listener.insertBannerUrl("bannerurl_table", bannerInfos);
		}
		for (int i = 0; i < bannerInfos.size(); i++) { // 数组的长度就是图片的张数
			View item = inflater.inflate(R.layout.pic_item_read1, null);
			mListViews.add(item);
			ImageView bannerImg = (ImageView) item.findViewById(R.id.readImg1Id);
			bannerImgs.add(bannerImg);
		}
		PageFragmentAdapter vAdapter = new PageFragmentAdapter(mListViews);

		RelativeLayout reViewLay = (RelativeLayout) findViewById(R.id.rviewId);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams vparams = getRelayParam(sWidth);
		reViewLay.setLayoutParams(vparams);

		viewPager = (TimerViewPage) findViewById(R.id.viewpageId);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setAdapter(vAdapter); // 给ViewPager设置好PagerAdapter
		viewPager.setCurrentItem(0); // 默认在第一页
		viewPager.setOnPageChangeListener(new ReadOnPageChangeListener()); // 页面改变时的监听器

		int size = mListViews.size();
		// Dots are created only for two or more pages; child i of dotLayout is the dot for page i.
		if (size > 1) {
			dotLayout = (LinearLayout) findViewById(R.id.posLayoutId);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(2, 0, 2, 0);
			for (int i = 0; i < size; i++) {
				ImageView dot = new ImageView(this);
				dot.setLayoutParams(params);
				if (i == 0) {
					dot.setImageResource(R.drawable.checky);
				} else {
					dot.setBackgroundResource(R.drawable.checkn);
				}
				dotLayout.addView(dot);
			}
		}
		judgetsBannersize();
	}

	/**
	 * Only page 0's image is loaded here; other pages load when selected. The timer starts only
	 * for two or more banners, and refreshImgPic then keeps it going.
	 */
	private void judgetsBannersize() {
		if (bannerInfos.size() > 0) {
			reqeustBannerItemPic(0, bannerInfos.get(0));
			if (bannerInfos.size() > 1) {
				handler.sendEmptyMessageDelayed(Constant.TIMERPIC, Constant.REFRESHTIME);
			}
		}
	}

	/**
	 * Same width thresholds and pixel heights as getLayParam, for the pager's container.
	 */
	private android.widget.RelativeLayout.LayoutParams getRelayParam(int sWidth) {
		RelativeLayout.LayoutParams vparams;
		if (sWidth > 540) {
			vparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 230);
		} else {
			vparams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 170);
		}
		return vparams;
	}

	int recordLimit = 0;
	int recordedCount = 0;
	/**
	 * Each flag lets its list's size be added to recordLimit only once.
	 */
	boolean bannerCountAdded;
	boolean guanggaoCountAdded;

	/**
	 * 用本地保存的轮播图数据实例化轮播广告布局
	 */
	private void initNativePicViewPages() {
		// A local shadowing the field, so the field defaultImg stays unset on this path.
		final ImageView defaultImg = (ImageView) findViewById(R.id.imgdefaultImgId);
		if (bannerInfos == null || bannerInfos.size() == 0) {
			defaultImg.setVisibility(View.VISIBLE);
			return;
		}
		defaultImg.setVisibility(View.GONE);
		// Builds pages and dots like initViewPages but from the rows just read, with no database
		// write.
		mListViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		bannerImgs = new ArrayList<ImageView>(bannerInfos.size());
		for (int i = 0; i < bannerInfos.size(); i++) { // 数组的长度就是图片的张数
			View item = inflater.inflate(R.layout.pic_item_read1, null);
			mListViews.add(item);
			ImageView bannerImg = (ImageView) item.findViewById(R.id.readImg1Id);
			bannerImgs.add(bannerImg);
		}
		PageFragmentAdapter vAdapter = new PageFragmentAdapter(mListViews);
		RelativeLayout reViewLay = (RelativeLayout) findViewById(R.id.rviewId);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams vparams = getRelayParam(sWidth);
		reViewLay.setLayoutParams(vparams);

		viewPager = (TimerViewPage) findViewById(R.id.viewpageId);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setAdapter(vAdapter); // 给ViewPager设置好PagerAdapter
		viewPager.setCurrentItem(0); // 默认在第一页
		viewPager.setOnPageChangeListener(new ReadOnPageChangeListener()); // 页面改变时的监听器
		int size = mListViews.size();
		if (size > 1) {
			dotLayout = (LinearLayout) findViewById(R.id.posLayoutId);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(2, 0, 2, 0);
			for (int i = 0; i < size; i++) {
				ImageView dot = new ImageView(this);
				dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				dot.setLayoutParams(params);
				if (i == 0) {
					dot.setImageResource(R.drawable.checky);
				} else {
					dot.setBackgroundResource(R.drawable.checkn);
				}
				dotLayout.addView(dot);
			}
		}
		judgetsBannersize();
	}

	/**
	 * On each selection, moves the highlighted dot and loads that page's image and click target.
	 */
	class ReadOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int position) {
			// 设置底部小点选中状态
			setDotShowingBg(position);
			// Each selection loads again: the file is read, or a download starts, and the listener
			// is replaced.
			reqeustBannerItemPic(position, bannerInfos.get(position));
		}

		/**
		 * dotLayout is set only when there are two or more pages; with a single page no selection
		 * change happens.
		 */
		private void setDotShowingBg(int selectedIndex) {
			for (int i = 0; i < mListViews.size(); i++) {
				if (i == selectedIndex) {
					((ImageView) dotLayout.getChildAt(i))
							.setImageResource(R.drawable.checky);
				} else {
					((ImageView) dotLayout.getChildAt(i))
							.setImageResource(R.drawable.checkn);
				}
			}
		}
	}

	/**
	 * Loads the image into the page with the same index, then makes a tap open WebViewActivity
	 * with the banner's link and title.
	 */
	private void reqeustBannerItemPic(int imgIndex, final BannerInfo bean) {
		getImgBitmap(bannerImgs.get(imgIndex), bean.picUrl);
		try {
			bannerImgs.get(imgIndex).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					FenlanoUtils.skipActivity(getApplicationContext(),	WebViewActivity.class, bean.hrefUrl, bean.title);
				}
			});
		} catch (Exception e1) {
			CommonUtil.showToast(getApplicationContext(), "网络参数出错,清稍后再试");
		}
	}

	private void getImgBitmap(ImageView itemImg, String picUrl) {
		if (!TextUtils.isEmpty(picUrl)) {
			ImageDownloader downloader = new ImageDownloader(
					getApplicationContext());
			// Same cache lookup as the BannerInfo overload; only the external-storage branch
			// records bitmaps for recycling.
			if (!SdcardUtil.isSdcardReadable() && !SdcardUtil.isSdcardWritable()) {
				String imagePath = getCacheDir().getPath() + "/shuangdl/images/"
						+ CommonUtil.getMD5(picUrl);
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bitmap != null) {
					itemImg.setImageBitmap(ImageUtil.GetRoundedCornerBitmap(
							bitmap, 0f));
				} else {
					downloader.download(picUrl, itemImg, "true");
				}
			} else {
				String imagePath = Environment.getExternalStorageDirectory()
						+ "/shuangdl/images/" + CommonUtil.getMD5(picUrl);
				// recordLimit is set once to the banner image count plus the ad count, each part added
				// only the first time its list is non-null. recordedCount then caps how many bitmap/view pairs
				// are recorded for recycling. For example, 3 banners and 2 ads record at most 5
				// pairs, and later page loads of the same images are not recorded again.
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bannerImgs != null && !bannerCountAdded) {
					recordLimit = bannerImgs.size();
					bannerCountAdded = true;
				}
				if (guanggaos != null && !guanggaoCountAdded) {
					recordLimit += guanggaos.size();
					guanggaoCountAdded = true;
				}				
				// The lists are null once the activity is destroyed; a fetch that ends later is not
				// recorded.
				if (bitmaps != null && recordedCount < recordLimit) {
					recordedCount++;
					bitmaps.add(bitmap);
					bitmapImgs.add(itemImg);
				}
				// The bitmap was recorded before this null check, so bitmaps can hold null
				// entries.
				if (bitmap != null) {
					itemImg.setImageBitmap(bitmap);
				} else {
					downloader.download(picUrl, itemImg, "true");
				}
			}
		}
	}

	/**
	 * 刷新轮播广告
	 */
	private boolean isForward = true;

	/**
	 * The banner swings back and forth instead of wrapping. With 3 pages it goes 0→1→2, and
	 * reaching the last index flips isForward to false; it then goes 2→1→0, and reaching 0 flips it
	 * back. Each step re-posts code 1 for 3000 ms later, so exactly one pending code 1 keeps the
	 * loop alive.
	 */
	private void refreshImgPic() {
		if (viewPager == null)
			return;
		int index = viewPager.getCurrentItem();
		// With refreshing off, the message is used up without re-posting, which stops the loop
		// until onRestart or onResume posts TIMERPIC again.
		if (isCanRefresh) {
			if (isForward) {
				if (index <= mListViews.size() - 1) {
					index++;
					if (index >= mListViews.size() - 1) {
						isForward = false;
					}
				}
			} else {
				if (index <= mListViews.size() - 1) {
					index--;
					if (index <= 0) {
						isForward = true;
					}
				}
			}
			// The pager moves one page per tick; no smooth-scroll flag is passed.
			viewPager.setCurrentItem(index);
			handler.sendEmptyMessageDelayed(Constant.TIMERPIC, Constant.REFRESHTIME);
		}
	}

	/**
	 * False from onStop until the next onRestart or onResume.
	 */
	boolean isCanRefresh = true;

	@Override
	protected void onStop() {
		super.onStop();
		isCanRefresh = false;
		handler.removeMessages(Constant.TIMERPIC);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		isCanRefresh = true;
		handler.sendEmptyMessageDelayed(Constant.TIMERPIC, Constant.REFRESHTIME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts a step only while refreshing is off, so it never adds to the one onRestart queued.
		if (!isCanRefresh) {
			handler.sendEmptyMessageDelayed(Constant.TIMERPIC, Constant.REFRESHTIME);
			isCanRefresh = true;
		}
		// isBackFromContacts is true only right after a contact was picked in onActivityResult. In that case
		// the payment panel stays open; on any other resume it is reset to the default layout. The
		// flag is cleared below so that it covers a single resume only.
		if(!isBackFromContacts){
			payView.setVisibility(View.GONE);
			layout_table_pay.setVisibility(View.GONE);
			layout_def.setVisibility(View.VISIBLE);
			ContainerActivity.showTopActionBar(false);
			ContainerActivity.tv_title.setVisibility(View.GONE);
		}
		isBackFromContacts=false;
	}

	/**
	 * Frees the bitmaps recorded by getImgBitmap when the activity goes away.
	 */
	protected void onDestroy() {
		super.onDestroy();
		// Relies on bitmaps and bitmapImgs having the same length. Both lists are nulled
		// afterwards, so a later getImgBitmap no longer records its bitmap.
		for (int i = 0; i < bitmapImgs.size(); i++) {
			recycle(bitmaps.get(i), bitmapImgs.get(i));
		}
		bitmapImgs.clear();
		bitmaps.clear();
		bitmapImgs = null;
		bitmaps = null;
	}

	/**
	 * The view's image is cleared first so it never draws a recycled bitmap; null entries and
	 * bitmaps already recycled are skipped.
	 */
	private void recycle(Bitmap bitmap, ImageView itemImg) {
		if (bitmap != null&& !bitmap.isRecycled()) {
			itemImg.setImageBitmap(null);
			bitmap.recycle();
		}
	}

	/**
	 * Cancels the dialog when its OK button is clicked; other ids are ignored.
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
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the notice dialog for the message tile. Width depends on the screen: 720 gives 560,
	 * exactly 540 gives 440, and 480 gives 440.
	 */
	protected void showTistDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.def_1_alertdialog, null);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// The builder's dialog is already showing, and setContentView then replaces its empty
		// content with the inflated view.
		Dialog dialog = new AlertDialog.Builder(this).show();
		LinearLayout.LayoutParams params = null;
		if (sWidth > 540) {
			params = new LinearLayout.LayoutParams(sWidth - 160,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540) {
			params = new LinearLayout.LayoutParams(sWidth - 100,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(sWidth - 40,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		contentView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.scalebig));
		dialog.setContentView(contentView, params);
		dialog.show();
		Button setBtn = (Button) contentView.findViewById(R.id.okBtnId);
		setBtn.setOnClickListener(new CompClicke(dialog, contentView));
		TextView msgText = (TextView) contentView
				.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) contentView
				.findViewById(R.id.notifTitleTextId);
		// The message is fixed text ("coming soon"); only the title and button keep their layout
		// or resource text.
		msgText.setText("敬请期待...");
		FenlanoUtils.declareleftViewsize(height, msgText, 5);
		FenlanoUtils.declareleftViewsize(height, titleText, 7);
		FenlanoUtils.declareleftViewsize(height, setBtn, 5);
		setBtn.setText(R.string.ok);
	}
}

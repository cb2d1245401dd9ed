/*
 * Hosts a service screen with three tabs, inquiry, business and payment, each backed by a layout
 * view and a helper object that is built and executed whenever its tab is chosen. Setup opens the
 * inquiry tab, wires the tab icons and, when a network is present, fetches a second banner on a
 * pool thread. The thread posts the result or an error code to the handler, which shows the image
 * or a toast on the UI thread. A one-shot global flag can open the payment tab at start. A contact
 * picked from the payment tab returns through onActivityResult and fills that tab's number and
 * name fields.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.ImageDownloader;
import com.fenlano.pay.utils.ImageUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.SdcardUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.ServerBusinessFragment;
import com.fenlano.pay.widgets.ServerInquiryFragment;
import com.fenlano.pay.widgets.ServerPaymentFragment;
import com.fenlano.pay.widgets.SlidingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//服务页面：查询、业务、缴费
public class ServiceActivity extends Activity implements View.OnClickListener {
	private ImageView guanggaoImg, inquiry, business, payment;
	private ServerInquiryFragment inquiryInstance;
	private ServerBusinessFragment businessInstance;
	private ServerPaymentFragment paymentInstance;

	/**
	 * line is a coloured strip marking the selected tab: sever_line3 for inquiry, line_blue for
	 * business, line_green for payment.
	 */
	private View inquiryView, payView, busView, line;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			refreshHandler(msg);
		};
	};

	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service);

		// 初始化控件
		initWidgets();
		// 如有标记，直接切换到缴费页面
		if (GlobleData.ISGOTOSERVICECOST) {
			// The flag is cleared before switching, so a later creation of this activity opens on
			// the inquiry tab again.
			GlobleData.ISGOTOSERVICECOST = false;
			gotoPayment();
		}
	}

	private void initWidgets() {
		guanggaoImg = (ImageView) findViewById(R.id.bannerImgId);
		inquiry = (ImageView) findViewById(R.id.inquiry);
		business = (ImageView) findViewById(R.id.business);
		payment = (ImageView) findViewById(R.id.payment);

		inquiryView = findViewById(R.id.serverInqId);
		payView = findViewById(R.id.serverPayId);
		busView = findViewById(R.id.serverbusId);

		inquiryView.setVisibility(View.VISIBLE);
		inquiryInstance = new ServerInquiryFragment(this, inquiryView);
		inquiryInstance.execute();

		inquiry.setOnClickListener(this);
		business.setOnClickListener(this);
		payment.setOnClickListener(this);

		line = findViewById(R.id.line);
		line.setBackgroundColor(getResources().getColor(R.color.sever_line3));

		// 获取二级广告图片
		if (HttpUtil.CheckNetworkState(getApplicationContext())) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {

				@Override
				public void run() {
					// Runs on a pool thread, so results and failures travel back as handler
					// messages because views may only be changed on the UI thread. An IOException
					// maps to Constant.IOException and any other exception to
					// Constant.webDataError, each shown as a toast by refreshHandler.
					try {
						String webJson = UrlUtils.getWebJson(
								getApplicationContext(), "getsecondbanner");
						String webContent = HttpUtil
								.sendHttpClientRequest(webJson);

						JsonParser parser = new JsonParserUtil();

						parser.parseSecondGuanggaoInfo(webContent,
								new ParseCallBack<BannerInfo>() {

									@Override
									public void parseJson(BannerInfo t) {
										Message msg = Message.obtain();
										msg.obj = t;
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
	 * Dispatches by msg.what; any other code is ignored.
	 */
	protected void refreshHandler(Message msg) {
		switch (msg.what) {
		case Constant.SECONDGUANGGAO:
			getSecondGuanggaoPic(msg);
			break;
		case Constant.IOException:
			CommonUtil.showToast(ServiceActivity.this, R.string.ioException);
			break;
		case Constant.webDataError:
			CommonUtil.showToast(ServiceActivity.this, R.string.webDataError);
			break;
		}
	}

	private void getSecondGuanggaoPic(Message msg) {
		getImgBitmap(guanggaoImg, (BannerInfo) msg.obj);
	}

	/**
	 * Does nothing when picUrl is empty, which also leaves the banner without a click handler.
	 * Otherwise the cached file is named by the MD5 of picUrl under shuangdl/images. That path is
	 * on external storage when it is readable or writable, and in the app cache directory
	 * otherwise. A cached bitmap is shown directly, passing through GetRoundedCornerBitmap with
	 * radius 0 in the cache-directory branch. A missing one is downloaded into the view.
	 */
	private void getImgBitmap(ImageView itemImg, final BannerInfo ban) {
		if (!TextUtils.isEmpty(ban.picUrl)) {
			ImageDownloader downloader = new ImageDownloader(
					getApplicationContext());
			if (SdcardUtil.isSdcardReadable() || SdcardUtil.isSdcardWritable()) {
				String imagePath = Environment.getExternalStorageDirectory()
						+ "/shuangdl/images" + "/"
						+ CommonUtil.getMD5(ban.picUrl);
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bitmap != null) {
					itemImg.setImageBitmap(bitmap);

				} else {
					downloader.download(ban.picUrl, itemImg, "true");

				}
			} else {
				// 从应用的cache目录下读取
				String imagePath = this.getCacheDir().getPath()
						+ "/shuangdl/images" + "/"
						+ CommonUtil.getMD5(ban.picUrl);
				Bitmap bitmap = ImageUtil.getImageFromLocal(imagePath);
				if (bitmap != null) {
					itemImg.setImageBitmap(ImageUtil.GetRoundedCornerBitmap(
							bitmap, 0));
				} else {
					// 如果本地没有，就从服务端获取
					downloader.download(ban.picUrl, itemImg, "true");
				}

			}
			// 点击广告图打开对应网页
			guanggaoImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// ban is the banner captured when it arrived, so the click opens that banner's
					// hrefUrl with its title.
					FenlanoUtils.skipActivity(getApplicationContext(),
							WebViewActivity.class, ban.hrefUrl, ban.title);

				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inquiry:
			line.setBackgroundColor(getResources().getColor(
					R.color.sever_line3));
			inquiry.setImageResource(R.drawable.find2);
			business.setImageResource(R.drawable.yew);
			payment.setImageResource(R.drawable.jiaof);

			inquiryView.setVisibility(View.VISIBLE);
			payView.setVisibility(View.GONE);
			busView.setVisibility(View.GONE);
			// Each selection builds a new helper over the same view and runs execute again on it.
			inquiryInstance = new ServerInquiryFragment(this, inquiryView);
			inquiryInstance.execute();
			break;
		case R.id.payment:

			gotoPayment();

			break;
		case R.id.business:
			line.setBackgroundColor(getResources().getColor(R.color.line_blue));
			inquiry.setImageResource(R.drawable.find);
			business.setImageResource(R.drawable.yew2);
			payment.setImageResource(R.drawable.jiaof);

			inquiryView.setVisibility(View.GONE);
			payView.setVisibility(View.GONE);
			busView.setVisibility(View.VISIBLE);
			businessInstance = new ServerBusinessFragment(this, busView);
			businessInstance.execute();
			break;
		}
	}

	/**
	 * Shared by the payment tab click and the startup flag; it sets paymentInstance, the object
	 * onActivityResult writes the picked contact into.
	 */
	private void gotoPayment() {
		line.setBackgroundColor(getResources().getColor(R.color.line_green));
		inquiry.setImageResource(R.drawable.find);
		business.setImageResource(R.drawable.yew);
		payment.setImageResource(R.drawable.jiaof2);

		inquiryView.setVisibility(View.GONE);
		payView.setVisibility(View.VISIBLE);
		busView.setVisibility(View.GONE);
		paymentInstance = new ServerPaymentFragment(this, payView);
		paymentInstance.execute();
	}

	// 侧滑菜单打开时不处理返回键，否则需两次按返回键才退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SlidingView.isRightOpen) {
				handled = false;
			} else {
				// With exitTime still zero or older than 2000 ms, the press only shows the toast
				// and stores the time; a second press within 2000 ms finishes the activity.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					CommonUtil.showToast(this, R.string.clickMore);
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

	private String usernumber;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { // 该方法是用来接收返回参数
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			try {
				// 1.获取内容解析者
				ContentResolver resolver = getContentResolver();

				// 获取联系人名字
				Uri contactData = data.getData();
				// The returned URI points at the chosen contact. Its first row gives the display
				// name and _ID, and that _ID selects the contact's phone rows, of which only the
				// first number is used.
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				String username = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));

				// 获取联系人手机号
				Cursor phone = resolver
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + contactId, null, null);

				if (phone.moveToNext()) {
					usernumber = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// 去掉号码中的空格横线符号
					if (!TextUtils.isEmpty(usernumber)) {
						String reg = "[^\\d]";// 正则表达式，除了0-9的数字，其他都去掉
						Pattern pattern = Pattern.compile(reg);
						Matcher matcher = pattern.matcher(usernumber);

						List<String> removedChars = new ArrayList<String>();
						// The matcher scans the original number, and the first time it finds a
						// given non-digit character, replace removes every copy of it; later finds
						// of the same character are skipped by removedChars. For example "138
						// 1234-5678" loses all spaces at the first space and all hyphens at the
						// hyphen, leaving "13812345678".
						while (matcher.find()) {
							String matching = matcher.group();
							if (!removedChars.contains(matching)) {
								usernumber = usernumber
										.replace(matching, "");
							}
							removedChars.add(matching);
						}
					}

					// Written only when a phone row exists; any exception in this block is logged
					// and shown as a retry toast.
					paymentInstance.srbh.setText(usernumber);
					paymentInstance.name.setText(username);
				}
				phone.close();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.showToast(ServiceActivity.this,"操作失败,请重试!");
			}
		}
	}
}

/*
 * Lists nearby service offices for the device's position and lets the user search them by keyword.
 * onCreate starts a thread that sleeps briefly and then sends message 1 to the main-thread
 * handler, which starts location updates and builds the views. The first location fix enables the
 * back button, saves the coordinates and fetches the office list on a pool thread. The parsed list
 * comes back through the handler, which appends it to the adapter. Keyword search takes the same
 * thread-then-handler path but opens another screen with its results, and both requests read the
 * shared lat and lon fields.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.fenlano.pay.adapter.BussinOfficAdaper;
import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BusinessOfficeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, Runnable {

	private ListView mListview;
	/**
	 * Backing list shared with the adapter; the handler appends to it and then calls
	 * notifyDataSetChanged, so the adapter shows the change.
	 */
	private List<BusinessOffic> businessList;
	private BussinOfficAdaper adapter;

	private ProgressBar loadingbar;
	/**
	 * Also shown after a failed or empty request when nothing is listed; tapping it retries with
	 * the current coordinates.
	 */
	private LinearLayout clickLay;// 刚进入获取位置的失败时显示
	EditText findEdit;
	LocationClient mLocClient;

	public MyLocationListenner myListener = new MyLocationListenner();
	private TextView title;
	private Button back;

	/**
	 * Written by every non-null location fix; both stay 0.0 until the first fix, so a retry before
	 * any fix requests offices around 0,0.
	 */
	double lat, lon;
	/**
	 * Assigned on a pool thread by the search callback and read by the handler in case 11.
	 */
	ArrayList<BusinessOffic> searchInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		// Runs before setContentView; the map manager lives on the application object and is
		// created only when it is still null there.
		initMapManager();
		setContentView(R.layout.business_office);

		// run() sleeps 50 ms and then sends message 1, so location and view setup happen in a
		// later main-thread message.
		new Thread(this).start();

	}

	private void initLocation() {
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		// GPS is enabled, coordinates come as bd09ll and fixes repeat every 1000 ms; only the
		// first one triggers a request because of isFirstLoading.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000); // 这里，每次定位之间的间隔为1s
		mLocClient.setLocOption(option);
		mLocClient.start(); // 开始定位
	}

	private void initMapManager() {
		GlobleData app = (GlobleData) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			// 如果BMapManager没有初始化则初始化BMapManager
			app.mBMapManager.init(new GlobleData.MyGeneralListener());
		}

	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		// Must exist before the adapter constructor below receives it.
		businessList = new ArrayList<BusinessOffic>();
		back = (Button) findViewById(R.id.leftImgId);
		back.setText("返回");
		back.setVisibility(View.VISIBLE);
		// The back button stays disabled until the listener's first fix enables it and swaps its
		// background.
		back.setClickable(false);
		back.setEnabled(false);
		back.setOnClickListener(this);
		back.setBackgroundResource(R.drawable.tab_black_selector);
		title = (TextView) findViewById(R.id.centTextId);
		title.setText("营业厅列表");
		int height = getWindowManager().getDefaultDisplay().getHeight();
		FenlanoUtils.declareleftViewsize(height, title, 4);

		mListview = (ListView) findViewById(R.id.listview);
		clickLay = (LinearLayout) findViewById(R.id.clickLay2getId);
		clickLay.setOnClickListener(this);

		// The header row takes list position 0, which onItemClick skips; its total text view is
		// handed to the adapter.
		View view = LayoutInflater.from(this).inflate(R.layout.header, null);
		TextView totalView = (TextView) view.findViewById(R.id.tYingyeInfosId);
		mListview.addHeaderView(view);
		adapter = new BussinOfficAdaper(this, totalView, businessList);
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(this);

		findViewById(R.id.rightImgId).setVisibility(View.GONE);
		TextView yingyeting = (TextView) findViewById(R.id.netyingyeId);
		TextView sdlsjyet = (TextView) findViewById(R.id.sdlsjyetId);
		TextView sdlkfdh = (TextView) findViewById(R.id.sdlkfdhId);
		FenlanoUtils.declareleftViewsize(height, yingyeting, 2);
		FenlanoUtils.declareleftViewsize(height, sdlsjyet, 2);
		FenlanoUtils.declareleftViewsize(height, sdlkfdh, 2);

		findEdit = (EditText) findViewById(R.id.findEdit2Id);

		findViewById(R.id.searchImg2Id).setOnClickListener(this);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message hides the loading bar first, and case 1 then shows it again while
			// waiting for a location.
			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.GONE);
			refreshHand(msg);
		};
	};
	boolean isFirstLoading = true;

	protected void refreshHand(Message msg) {
		switch (msg.what) {
		case 1:

			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.VISIBLE);
			// Location starts before initView, but the listener writes to back, which initView
			// assigns.
			initLocation();
			initView();
			break;
		case Constant.YINGYETING:
			@SuppressWarnings("unchecked")
			List<BusinessOffic> newbusinessList = (List<BusinessOffic>) msg.obj;
			// New offices are appended, not replacing earlier batches.
			businessList.addAll(newbusinessList);
			adapter.notifyDataSetChanged();
			// The retry layout appears when the adapter is empty or this batch is empty; for
			// example 3 listed offices plus an empty batch still shows it.
			if (adapter.getCount() == 0 || newbusinessList == null
					|| newbusinessList.size() == 0) {
				clickLay.setVisibility(View.VISIBLE);
			} else {
				clickLay.setVisibility(View.GONE);
			}
			break;
		// Both error cases keep what is already listed and show the retry layout only when the
		// adapter holds nothing.
		case Constant.IOException:
			CommonUtil.showToast(this, "网络异常，请重试");
			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.GONE);
			if (adapter.getCount() == 0) {
				clickLay.setVisibility(View.VISIBLE);
			} else {
				clickLay.setVisibility(View.GONE);
			}
			break;
		case Constant.webDataError:
			CommonUtil.showToast(this, "网络异常，请重试");
			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.GONE);
			if (adapter.getCount() == 0) {
				clickLay.setVisibility(View.VISIBLE);
			} else {
				clickLay.setVisibility(View.GONE);
			}
			break;
		// Message 11 comes from the keyword search after searchInfos is set; the results go to
		// AgencyLocationsActivity as a parcelable list extra.
		case 11:
			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.GONE);
			try {
				Intent intent = new Intent(BusinessOfficeActivity.this,
						AgencyLocationsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putParcelableArrayListExtra("searchInfos", searchInfos);
				startActivity(intent);
			} catch (Exception e) {
				CommonUtil.showToast(getApplicationContext(), "请重试一次");
			}
			break;

		default:
			break;
		}
	}

	protected void requestList(double lat, double lon) {

		try {
			// Always sends pagenum "100" and pagesize "1", so repeated calls append the same page
			// again.
			String pageSize = "1";
			// Runs on a pool thread: builds the request, sends it blocking, and the parser's
			// callback posts the list to the handler so that the views change on the main thread.
			String webJson = UrlUtils.getBussinessOfficeJson("100", pageSize,
					lat, lon);
			String webContent = HttpUtil.sendHttpClientRequest(webJson);

			JsonParser parser = new JsonParserUtil();
			parser.parseBusinessOfficeList(webContent,
					new ParseCallBack<ArrayList<BusinessOffic>>() {
						@Override
						public void parseJson(ArrayList<BusinessOffic> t) {
							Message msg = Message.obtain();
							msg.obj = t;
							msg.what = Constant.YINGYETING;
							handler.sendMessage(msg);
						}

					});
		} catch (IOException e) {
			// IOException maps to the network-error message; any other exception, including parse
			// failures, maps to webDataError.
			handler.sendEmptyMessage(Constant.IOException);
		} catch (Exception e) {
			handler.sendEmptyMessage(Constant.webDataError);
		}
	}

	/**
	 * 定位spf
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and leaves lat and lon unchanged.
			if (location == null)
				return;
			lat = location.getLatitude();
			lon = location.getLongitude();
			// Only the first fix enables back, requests the list and stores the coordinates; later
			// fixes just refresh lat and lon.
			if (isFirstLoading) {
				back.setClickable(true);
				back.setEnabled(true);
				back.setBackgroundResource(R.drawable.tab_back_selector);

				isFirstLoading = false;
				request2getOfficeList(lat, lon);

				// 写入SharePreferences
				SharedPreferences preferences = FenlanoUtils
						.getSharePrefefences(getApplicationContext());
				// 获取编辑器
				SharedPreferences.Editor editor = preferences.edit();
				// Stored as floats, so the doubles lose precision.
				editor.putFloat("lat", (float) lat);
				editor.putFloat("lon", (float) lon);
				editor.commit();

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * 控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchImg2Id:
			findSearchMapInfos();
			break;
		// 刚进入点击获取位置时显示
		case R.id.clickLay2getId:
			FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this,
					loadingbar, R.id.loading_PbarId, View.VISIBLE);
			clickLay.setVisibility(View.GONE);
			// Retries with whatever lat and lon hold now.
			request2getOfficeList(lat, lon);
			break;
		case R.id.leftImgId:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 按关键字搜索附近营业厅
	 */
	private void findSearchMapInfos() {
		FenlanoUtils.showLoadingbar(BusinessOfficeActivity.this, loadingbar,
				R.id.loading_PbarId, View.VISIBLE);

		// When offline no request is made; after 2000 ms the loading bar is hidden and a toast is
		// shown.
		if (HttpUtil.CheckNetworkState(getApplicationContext())) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					try {
						// The text is read on the pool thread, and empty text is still sent.
						String findContent = findEdit.getText().toString();
						String webJson = UrlUtils.getSearchKeyWords4map(
								findContent, lat, lon);
						String webContent = HttpUtil
								.sendHttpClientRequest(webJson);

						JsonParser parser = new JsonParserUtil();
						parser.parseBusinessOfficeList(webContent,
								new ParseCallBack<ArrayList<BusinessOffic>>() {
									@Override
									public void parseJson(
											ArrayList<BusinessOffic> t) {
										// Assigned before message 11 is sent, so the handler finds
										// the results in place.
										searchInfos = t;
										handler.sendEmptyMessage(11);
									}

								});
					} catch (Exception e) {
						handler.sendEmptyMessage(Constant.webDataError);
					}

				}
			});

		} else {
			handler.postDelayed(new Runnable() {
				public void run() {
					FenlanoUtils.showLoadingbar(
							BusinessOfficeActivity.this, loadingbar,
							R.id.loading_PbarId, View.GONE);
					CommonUtil.showToast(getApplicationContext(),
							R.string.netWrong);
				}
			}, 2000);
		}
	}

	/**
	 * Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// Position 0 is the header; parent.getAdapter() is the list's header-aware adapter, so
		// position 1 maps to the first office.
		if (position != 0) {
			try {
				BusinessOffic bussinessoffic = (BusinessOffic) parent
						.getAdapter().getItem(position);
				Intent intent = new Intent(this, RouteActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("business", bussinessoffic);
				startActivity(intent);
			} catch (Exception e) {
				CommonUtil.showToast(getApplicationContext(), "请重试一次");
			}

		}
	}

	// 根据位置请求营业厅列表
	private void request2getOfficeList(final double lat, final double lon) {
		if (HttpUtil.CheckNetworkState(getApplicationContext())) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					requestList(lat, lon);
				}
			});

		} else {
			// Offline path: no request; after 2 s it hides loading, shows a toast and reveals the
			// retry layout.
			handler.postDelayed(new Runnable() {
				public void run() {
					FenlanoUtils.showLoadingbar(
							BusinessOfficeActivity.this, loadingbar,
							R.id.loading_PbarId, View.GONE);
					CommonUtil.showToast(getApplicationContext(),
							R.string.netWrong);
					clickLay.setVisibility(View.VISIBLE);
				}
			}, 2000);
		}
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();

		// Cleared after updates stop, so a later fix cannot start another request.
		isFirstLoading = false;

	}

	@Override
	public void run() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Sent from the worker thread; the handler processes it on the main thread.
		handler.sendEmptyMessage(1);
	}

}

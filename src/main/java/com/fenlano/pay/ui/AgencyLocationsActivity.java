/*
 * Shows business offices passed in by the previous page as markers on a Baidu map, each with a
 * text popup. createPaopao first builds one popup per office; onCreate then starts a location
 * client and adds one LocationOverlays per office. The first non-null fix fills each overlay's
 * LocationData with the office's coordinates and pans the map, and a tap shows that office's
 * popup. The lists searchInfos, locDatas, myLocationOverlays, popupTexts and pops are indexed in
 * parallel by office position, and the popup list is also published on the static
 * MyLocationMapsView.pops.
 */
package com.fenlano.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.utils.BMapUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.widgets.MyLocationMapsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近营业厅的地图定位页面
 * 
 * 
 */

@SuppressLint("InflateParams")
public class AgencyLocationsActivity extends Activity implements OnClickListener {
	MyLocationMapsView mMapView;
	LocationClient mLocClient;
	/**
	 * One entry per office, at the same index as searchInfos; created with empty data and filled
	 * in by the listener's first fix.
	 */
	List<LocationData> locDatas = null;
	public LocationListenners myListener ;
	/**
	 * Stays true until a non-null fix has been applied to every office; later fixes, requested
	 * every second, are then ignored.
	 */
	boolean isFirst = true;
	List<LocationOverlays> myLocationOverlays;
	/**
	 * Null when the intent has no "searchInfos" extra; in that case no popups, overlays or
	 * location client are created.
	 */
	ArrayList<BusinessOffic> searchInfos;
	private List<View> viewCaches;
	private List<TextView> popupTexts;
	private List<TextView> popTexts2;
	private List<PopupOverlay> pops;
	private MapController mMapController;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GlobleData.ACTIVITYS.add(this);
		super.onCreate(savedInstanceState);
		GlobleData app = (GlobleData) this.getApplication();
		// The map manager is created once and kept on the application so later pages reuse it, and
		// it exists before the layout holding the map view is inflated.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new GlobleData.MyGeneralListener());

		}
		setContentView(R.layout.agencys_map);// 设置布局页面
		mMapView = (MyLocationMapsView) findViewById(R.id.bmapViewsId);
		mMapController = mMapView.getController();
		mMapView.getController().setZoom(14f);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);

		TextView title = (TextView) findViewById(R.id.centTextId);
		title.setText("附近营业厅");
		FenlanoUtils.declareleftViewsize(getWindowManager()
				.getDefaultDisplay().getHeight(), title, 4);
		
		Button backImg = (Button) findViewById(R.id.leftImgId);
		backImg.setVisibility(View.VISIBLE);
		backImg.setText("返回");
		backImg.setBackgroundResource(R.drawable.tab_back_selector);
		backImg.setVisibility(View.VISIBLE);
		backImg.setOnClickListener(this);

		// 获取从上一个页面传递过来的营业厅信息
		Intent intent = getIntent();
		// Popups are built before the overlays, so every index an overlay can tap already has a
		// popup and text view.
		this.searchInfos = intent
				.getParcelableArrayListExtra("searchInfos");
		// 生成附近营业厅定位的泡泡数据
		if (searchInfos != null) {

			createPaopao(this.searchInfos);

			// 定位初始化
			this.myListener = new LocationListenners(this.searchInfos);
			mLocClient = new LocationClient(this);
			this.locDatas = new ArrayList<LocationData>();
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Requests a fix every 1000 ms; only the first one is used, through isFirst.
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();

			// 初始化并添加项目层级

			this.myLocationOverlays = new ArrayList<LocationOverlays>();

			for (int i = 0; i < searchInfos.size(); i++) {

				// The index ties this overlay to the same position in searchInfos, locDatas,
				// popupTexts and pops.
				LocationOverlays myLoc = new LocationOverlays(i, mMapView);
				LocationData locData = new LocationData();

				this.locDatas.add(locData);

				// The same LocationData object sits in locDatas, so the listener writes into it
				// before setting it on the overlay again.
				myLoc.setData(locData);
				mMapView.getOverlays().add(myLoc);// 添加项目

				myLoc.enableCompass();
				this.myLocationOverlays.add(myLoc);

			}

			// 刷新地图
			mMapView.refresh();

		}
	}

	/**
	 * 创建展示气泡
	 * 
	 * @param searchInfos
	 */

	@SuppressWarnings({ "deprecation" })
	public void createPaopao(@SuppressWarnings("hiding") ArrayList<BusinessOffic> searchInfos) {
		// Builds one inflated popview, its two text views and one PopupOverlay per office,
		// appended in list order so index i matches office i. The shared click listener does
		// nothing, so clicking an open popup has no effect.
		this.viewCaches = new ArrayList<View>();
		this.popupTexts = new ArrayList<TextView>();
		this.popTexts2 = new ArrayList<TextView>();

		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {

			}
		};

		this.pops = new ArrayList<PopupOverlay>();

		for (int i = 0; i < searchInfos.size(); i++) {

			// Inflated with a null parent, which is why the class suppresses the InflateParams
			// lint warning.
			View viewCache = getLayoutInflater().inflate(R.layout.popview, null);
			TextView popupText = (TextView) viewCache.findViewById(R.id.popId);

			TextView popText2 = (TextView) viewCache.findViewById(R.id.pop2Id);

			this.popupTexts.add(popupText);
			this.popTexts2.add(popText2);
			this.viewCaches.add(viewCache);
			PopupOverlay pop = new PopupOverlay(mMapView, popListener);

			this.pops.add(pop);
		}
		// Publishing the list on a static field lets MyLocationMapsView reach the popups;
		// onDestroy clears it only if it still points to this activity's list.
		MyLocationMapsView.pops = this.pops;

	}

	// 自定义项目层级
	public class LocationOverlays extends MyLocationOverlay {

		int index;

		public LocationOverlays(int index, MapView mapView) {
			super(mapView);
			this.index = index;
		}

		@Override
		protected boolean dispatchTap() {

			BusinessOffic business = searchInfos.get(index);

			popupTexts.get(index).setBackgroundResource(R.drawable.pop);
			if (business.name.length() <= 6) {
				popupTexts.get(index)
						.setText(
								"       " + business.name + "\n      "
										+ business.adress + "\n      距离我: "
										+ business.distance + " ");
			} else {
				if (business.name.length() <= 10) {
					popupTexts.get(index).setText(
							"   " + business.name + "\n   "
									+ business.adress + "\n   距离我: "
									+ business.distance + " ");
				} else {
					popupTexts.get(index).setText(
							" " + business.name + "\n "
									+ business.adress + "\n 距离我: "
									+ business.distance + " ");
				}
			}
			// GeoPoint takes microdegrees, so each coordinate is multiplied by 1,000,000 and
			// truncated to an int; for example, 39.915 becomes 39915000.
			pops.get(index).showPopup(
					BMapUtil.getBitmapFromView(popupTexts.get(index)),
					new GeoPoint((int) (locDatas.get(index).latitude * 1000000),
							(int) (locDatas.get(index).longitude * 1000000)), 18);
			return true;
		}
	}

	@SuppressWarnings("deprecation")
	public class LocationListenners implements BDLocationListener {
		ArrayList<BusinessOffic> searchInfos;

		public LocationListenners(ArrayList<BusinessOffic> searchInfos) {
			this.searchInfos = searchInfos;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves isFirst true, so the next fix tries again.
			if (location == null)
				return;
			if (isFirst) {

				for (int i = 0; i < searchInfos.size(); i++) {
					BusinessOffic info = searchInfos.get(i);
					// The office's x string becomes latitude and y becomes longitude;
					// Double.parseDouble throws on a null or non-numeric value.
					locDatas.get(i).latitude = Double.parseDouble(info.x);
					locDatas.get(i).longitude = Double.parseDouble(info.y);
					// Accuracy and direction come from the device's own fix, not from the office.
					locDatas.get(i).accuracy = location.getRadius();
					locDatas.get(i).direction = location.getDerect();

					// 设置定位数据
					myLocationOverlays.get(i).setData(locDatas.get(i));
					// 刷新地图
					mMapView.refresh();
					// 移动地图到定位点（GeoPoint 使用微度）
					mMapController.animateTo(new GeoPoint(
							(int) (locDatas.get(i).latitude * 1000000), (int) (locDatas
									.get(i).longitude * 1000000)));

					myLocationOverlays
							.get(i)
							.setLocationMode(
									MyLocationOverlay.LocationMode.FOLLOWING);

					// With an empty office list the loop never runs, so isFirst is never cleared.
					if (i == searchInfos.size() - 1)
						isFirst = false;
				}

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed with the activity's own lifecycle.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is null when no office list was passed, which is why this check is needed.
		if (mLocClient != null)
			mLocClient.stop();
		mMapView.destroy();
		// Releases the shared popup list unless a newer page has replaced it.
		if (MyLocationMapsView.pops == pops)
			MyLocationMapsView.pops = null;
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view's state goes into the same bundle the activity saves and is read back in
		// onRestoreInstanceState.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it finishes this page.
		switch (v.getId()) {
		case R.id.leftImgId:
			this.finish();
			break;

		default:
			break;
		}

	}
}

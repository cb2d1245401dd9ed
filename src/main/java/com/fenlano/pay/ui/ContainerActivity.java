/*
 * Hosts the app's main screen as an ActivityGroup built on a sliding menu: a left pane of recent
 * records, a center area that embeds one child activity at a time (product, service, main, custom
 * or more), and a right pane showing login state and meter data. onCreate builds every view
 * through initWidgets, then registers two content observers and a broadcast receiver; onDestroy
 * and the -11 message remove them again. Work done off the UI thread, such as the meter-data fetch
 * and the logout cleanup, reports back by posting Messages to handler, and refreshHand applies
 * them on the main thread. Static fields and GlobleData flags carry state shared with other
 * classes.
 */
package com.fenlano.pay.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenlano.pay.adapter.BiaoAdaper;
import com.fenlano.pay.adapter.RecentlyAdapter;
import com.fenlano.pay.adapter.SearchAdapter;
import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.SearchBean;
import com.fenlano.pay.interf.DetailImgOnclickListener;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.provider.EventListenerObserver;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.ExampleUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.MyOnRecentlyClickListener;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UIUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.ButtonSelect;
import com.fenlano.pay.widgets.ElasticSetScrollView;
import com.fenlano.pay.widgets.SlidingMenu;
import com.fenlano.pay.widgets.SlidingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ContainerActivity extends ActivityGroup implements
		OnClickListener, OnItemClickListener, OnTouchListener {
	/**
	 * Set true in onResume and by message -12, false in onPause; static, so it reflects whichever
	 * instance was resumed or paused last.
	 */
	public static boolean isForeground = false;

	/**
	 * Static and reassigned on every initWidgets run, so it holds the most recently built menu.
	 */
	public static SlidingMenu mSlidingMenu;
	private ElasticSetScrollView scrollView;

	/**
	 * Static so that showTopActionBar, a static method, can toggle the banner without an instance.
	 */
	public static View bannerLay;
	private View centerView, rightView, leftView;
	private ImageView cancelImg;
	private SearchAdapter sAdapter;
	private ListView searchListView;
	private EventListenerObserver observer;
	private Map<String, SearchBean> searchMaps;
	private EditText sEdit;

	private LinearLayout layout;
	/**
	 * selectLays and selectTexts are indexed product 0, service 1, custom 2, more 3, which differs
	 * from mViewList, where main sits at index 2 and custom at 3.
	 */
	private List<LinearLayout> selectLays;
	private List<TextView> selectTexts;
	private List<View> mViewList;
	private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;
	private int screenHeight;
	public static TextView tv_title;
	private TextView countyongliangView, countyueView;
	private TextView welcomeText;
	private View loginView, noLoinView;
	private View modifyView, dingdanView, sing17View;
	private RelativeLayout loginLay, nologinLay;

	private View detailView;
	private ListView bListview;
	public RecentlyAdapter rAdapter;
	private View noNetView, sign7View, noContenttView;
	private BiaoAdaper bAdapter;
	private RelativeLayout pushLay;
	/**
	 * Makes setUserBiaoVisiable call setNoLoginState only the first time it finds no token while
	 * this is false.
	 */
	boolean isAddRightview;// 是否已加载
	boolean isAddRightViewLogined;// 是否已加载
	private ImageView detailImg1, detailImg2;
	private EventListenerObserver webObserver;
	private ImageView refreshImg;
	private ProgressBar loaingbar, refreshBar;
	/**
	 * Created when the activity is constructed on the main thread, so refreshHand runs there even
	 * when background tasks post the messages.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			refreshHand(msg);
		}
	};
	View inflateView;
	/**
	 * Keyed by meter list position; initWidgets marks position 0 and each row click marks its
	 * position before the map is handed to bAdapter.
	 */
	private Map<Integer, Boolean> mapLists;
	private RelativeLayout laybar;

	/**
	 * Guards against starting a second meter-data request; cleared by the refresh and login
	 * buttons and the empty-list hint so a new request can start.
	 */
	boolean isLoadingState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGBA_8888 with dithering gives the window a 32-bit surface for smoother gradients.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.menu);
		// initWidgets must come first, since the later steps and the click handlers rely on the
		// views it looks up.
		initWidgets();
		setResolverListener();
		setUserWebDataResolverListener();
		// Stores the receiver in mMessageReceiver, which onDestroy and message -11 unregister, so
		// it must have run before either.
		registerMessageReceiver(); // used for receive msg
	}

	private void initWidgets() {
		DisplayMetrics dm;
		dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		// screenHeight is later passed to the adapters and to the pane layout helpers.
		screenHeight = display.getHeight();
		display.getMetrics(dm);
		// A fresh map on every initWidgets call, including the re-init from message -11, so
		// earlier row marks are dropped.
		mapLists = new WeakHashMap<Integer, Boolean>();
		mapLists.put(0, true);

		mSlidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		// The side pane width is five sixths of the screen, with integer division first: 720 px
		// gives 720/6*5 = 600, and 1000 px gives 166*5 = 830 rather than 833.
		mSlidingMenu.setAlignScreenWidth(dm.widthPixels / 6 * 5);

		leftView = getLayoutInflater().inflate(R.layout.menu_left, null);
		rightView = getLayoutInflater().inflate(R.layout.menu_right, null);
		centerView = getLayoutInflater().inflate(R.layout.container, null);
		scrollView = (ElasticSetScrollView) centerView
				.findViewById(R.id.scrollDefId);
		mSlidingMenu.setLeftView(leftView);
		mSlidingMenu.setRightView(rightView);
		mSlidingMenu.setCenterView(centerView);
		bannerLay = findViewById(R.id.bannerId);
		tv_title = (TextView) centerView.findViewById(R.id.tv_title);

		// A touch on the search box reaches onTouch, which reveals the search list and the cancel
		// icon.
		findViewById(R.id.findEditId).setOnTouchListener(this);
		ImageView rightImg = (ImageView) bannerLay.findViewById(R.id.rightBtnId);
		ButtonSelect.setButtonStateChangeListener(rightImg);
		rightImg.setOnClickListener(this);
		ImageView leftImg = (ImageView) bannerLay.findViewById(R.id.leftBtnId);
		ButtonSelect.setButtonStateChangeListener(leftImg);
		leftImg.setOnClickListener(this);
		bannerLay.setOnClickListener(this);
		leftView.findViewById(R.id.cancelFramId).setOnClickListener(this);

		pushLay = (RelativeLayout) centerView.findViewById(R.id.pushLayId);
		pushLay.setOnClickListener(this);
		// The badge layout and its count text are published through GlobleData so code outside
		// this class can reach them.
		GlobleData.PUSHLAY = pushLay;
		TextView pushText = (TextView) centerView.findViewById(R.id.numberId);
		GlobleData.PUSHTEXT = pushText;
		ImageView productBtn = (ImageView) centerView.findViewById(R.id.productBtnId);
		productBtn.setOnClickListener(this);
		cancelImg = (ImageView) centerView.findViewById(R.id.searchCancelId);
		cancelImg.setOnClickListener(this);
		ImageView serviceBtn = (ImageView) centerView.findViewById(R.id.serviceBtnId);
		serviceBtn.setOnClickListener(this);
		ImageView mainBtn = (ImageView) centerView.findViewById(R.id.mainImgBtnId);
		ButtonSelect.setButtonStateChangeListener(mainBtn);
		mainBtn.setOnClickListener(this);
		ImageView customBtn = (ImageView) centerView.findViewById(R.id.customBtnId);
		customBtn.setOnClickListener(this);
		ImageView moreBtn = (ImageView) centerView
				.findViewById(R.id.moreImgBtnId);
		moreBtn.setOnClickListener(this);
		// This order (product, service, main, custom, more) is what the toward* methods index into
		// when they change button state.
		mViewList = new ArrayList<View>();
		mViewList.add(productBtn);
		mViewList.add(serviceBtn);
		mViewList.add(mainBtn);
		mViewList.add(customBtn);
		mViewList.add(moreBtn);
		layout = (LinearLayout) findViewById(R.id.totalGroupLayoutId);
		// The listener returned here is passed back on every UIUtils.buttonStateChange call.
		mOnPreDrawListener = UIUtils.initButtonState(mainBtn);
		initSelectLays();
		// Any of the three flags opens the service page; ISGOTOSERVICE and ISPUSH are reset here,
		// while ISGOTOSERVICECOST is left as it is.
		if (GlobleData.ISGOTOSERVICE || GlobleData.ISPUSH || GlobleData.ISGOTOSERVICECOST) {// 跳转到服务页
			towardServicePage();
			GlobleData.ISGOTOSERVICE = false;
			if (GlobleData.ISPUSH)
				GlobleData.ISPUSH = false;
		} else {
			towardMainPage();
		}

		// 是否收到推送
		if (FenlanoUtils.getSharePrefefences(this).getBoolean("is_push",
				false)) {
			Intent in = getIntent();
			if (in != null) {
				int count = FenlanoUtils.getSharePrefefences(this).getInt(
						"push_count", 0);
				String pushCount;
				// Counts above 9 collapse to "n" to fit the badge: 7 shows "7", 12 shows "n".
				if (count > 9) {
					pushCount = "n";
				} else {
					pushCount = count + "";
				}
				pushText.setText(pushCount);
			}
			pushLay.setVisibility(View.VISIBLE);
		}

		// initRightView must run before initLoadedRightView, because the detail images it finds
		// are passed into the BiaoAdaper constructor there.
		initRightView();
		initListener();
		initSearchListView(centerView, bannerLay);
		FenlanoUtils.initLeftViewState(leftView, screenHeight);
		ListView listView = (ListView) leftView
				.findViewById(R.id.recentklyListViewId);
		listView.setOnItemClickListener(this);
		rAdapter = new RecentlyAdapter(this, screenHeight);
		listView.setAdapter(rAdapter);
		selectRecentkyData();
		initLoadedRightView();
		FenlanoUtils.initRightViewState(leftView, rightView, screenHeight);
		// 极光推送
		JPushInterface.init(getApplicationContext());
		JPushInterface.setDebugMode(true);
	}

	/**
	 * searchMaps is filled by getSearchConditions and is also handed to the search box helper, so
	 * both see the same entries; logout clears it.
	 */
	private void initSearchListView(View centerView, View bannerLay) {
		// LinkedHashMap keeps the search conditions in insertion order.
		searchMaps = new LinkedHashMap<String, SearchBean>();
		searchListView = (ListView) centerView
				.findViewById(R.id.searchListViewId);
		List<SearchBean> beans = FenlanoUtils
				.getSearchConditions(this, searchMaps);
		sAdapter = new SearchAdapter(this, screenHeight, beans, searchListView);
		searchListView.setAdapter(sAdapter);
		sEdit = FenlanoUtils.initSearchEdit(cancelImg, bannerLay, sAdapter,
				searchListView, searchMaps, beans);
		searchListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opening a search hit needs an access token; in both cases the search UI is
				// closed afterwards.
				if (FenlanoUtils.getAccessToken(getApplicationContext()) != null) {
					SearchBean bean = (SearchBean) parent
							.getItemAtPosition(position);
					FenlanoUtils.skipActivity(getApplicationContext(),
							WebViewActivity.class, bean.url, bean.title);
				} else {
					CommonUtil.showToast(getApplicationContext(), "您还没有登录!");
				}
				closeSearchState();
			}
		});
	}

	/**
	 * true hides the banner and false shows it.
	 */
	public static void showTopActionBar(boolean hide) {
		if (hide)
			bannerLay.setVisibility(View.GONE);
		else
			bannerLay.setVisibility(View.VISIBLE);
	}

	/**
	 * Every field is null-checked because towardMainPage or towardServicePage call this from
	 * initWidgets before initSearchListView has assigned sEdit and searchListView.
	 */
	private void closeSearchState() {
		if (cancelImg != null)
			cancelImg.setVisibility(View.GONE);
		if (sEdit != null)
			sEdit.setText(null);
		if (searchListView != null) {
			searchListView.setVisibility(View.GONE);
			CommonUtil.closeSoftPan(getApplicationContext(), searchListView);
		}
	}

	private void initRightView() {

		// 右动画布局
		ImageView loginBtn = (ImageView) rightView.findViewById(R.id.loginBtnId);
		ButtonSelect.setButtonStateChangeListener(loginBtn);
		loginBtn.setOnClickListener(this);
		loginView = rightView.findViewById(R.id.loginedLayId);
		noLoinView = rightView.findViewById(R.id.loginNoLayId);
		// loginLay and loginView refer to the same view, as do nologinLay and noLoinView, because
		// each pair is found by the same id.
		loginLay = (RelativeLayout) rightView.findViewById(R.id.loginedLayId);
		nologinLay = (RelativeLayout) rightView.findViewById(R.id.loginNoLayId);
		welcomeText = (TextView) rightView.findViewById(R.id.welcomeTextId);
		noNetView = rightView.findViewById(R.id.noNetId);
		sign7View = rightView.findViewById(R.id.sign7Id);
		noContenttView = rightView.findViewById(R.id.click2refreshId);
		noContenttView.setOnClickListener(this);
		noContenttView.setVisibility(View.GONE);
		refreshImg = (ImageView) rightView.findViewById(R.id.resetBtnid);
		refreshImg.setOnClickListener(this);
		noNetView.setOnClickListener(this);
		ImageView setImg = (ImageView) rightView.findViewById(R.id.setImgId);
		ButtonSelect.setButtonStateChangeListener(setImg);
		// The settings icon opens UserSetActivity through MyOnRecentlyClickListener, with the
		// "set" string passed as its title.
		setImg.setOnClickListener(new MyOnRecentlyClickListener(this,
				getResources().getString(R.string.set), UserSetActivity.class));
		// 明细绑定
		detailImg1 = (ImageView) rightView.findViewById(R.id.ranbiao1ImgId);
		detailImg2 = (ImageView) rightView.findViewById(R.id.ranbiao2ImgId);
	}

	/**
	 * Depends on initRightView having set detailImg1 and detailImg2, which the meter adapter
	 * receives alongside the two count views.
	 */
	private void initLoadedRightView() {
		detailView = rightView.findViewById(R.id.includeBiaoDetailId);
		countyueView = (TextView) detailView.findViewById(R.id.yueCountText5Id);
		countyongliangView = (TextView) detailView
				.findViewById(R.id.yueCountText6Id);
		modifyView = rightView.findViewById(R.id.modifyLayId);
		dingdanView = rightView.findViewById(R.id.dingdanLayId);
		sing17View = rightView.findViewById(R.id.sign17Id);
		rightView.findViewById(R.id.checkRefreshLayId).setOnClickListener(this);
		// 关于我们
		rightView.findViewById(R.id.aboutLayId).setOnClickListener(
				new MyOnRecentlyClickListener(this, getResources().getString(
						R.string.aboutUs), UrlUtils.aboutUsURL));
		bListview = (ListView) rightView.findViewById(R.id.biaoListViewId);
		bAdapter = new BiaoAdaper(this, screenHeight, countyueView,
				countyongliangView, detailImg1, detailImg2);
		bListview.setAdapter(bAdapter);
		// Row clicks are handled by BiaoItemClickListener, which updates the detail counts for the
		// chosen meter.
		bListview.setOnItemClickListener(new BiaoItemClickListener());
	}

	@Override
	protected void onResume() {
		// ISNOTLOADING is used once: when set, it is cleared and the main page is shown instead of
		// refreshing the right pane; message -12 repeats this logic.
		if (!GlobleData.ISNOTLOADING) {
			try {
				setUserBiaoVisiable();
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.showToast(getApplicationContext(), "对不起,请退出重试");
			}
		} else {
			GlobleData.ISNOTLOADING = false;
			towardMainPage();
		}
		// super.onResume is called only after the pane refresh and the flag update.
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	// 查询最新的数据并更新到最新的数据
	public void selectRecentkyData() {
		// The handler is passed in so the helper can post its result; refreshHand's RECENTLY case
		// loads a record list into rAdapter.
		FenlanoUtils.invalidateRecentlyData(this, handler);
	}

	private void initSelectLays() {
		selectLays = new ArrayList<LinearLayout>();
		LinearLayout selectSh = (LinearLayout) findViewById(R.id.shpselectLayId);
		LinearLayout selectfw = (LinearLayout) findViewById(R.id.fuwuselectLayId);
		LinearLayout selectkf = (LinearLayout) findViewById(R.id.kefulectLayId);
		LinearLayout selectmore = (LinearLayout) findViewById(R.id.moreselectLayId);
		// 商品，服务，客服，更多
		selectLays.add(selectSh);
		selectLays.add(selectfw);
		selectLays.add(selectkf);
		selectLays.add(selectmore);

		selectTexts = new ArrayList<TextView>();
		TextView selectShtext = (TextView) findViewById(R.id.shpTextId);
		TextView selectFuwutext = (TextView) findViewById(R.id.fuwuTextId);
		TextView selectKefutext = (TextView) findViewById(R.id.kefuTextId);
		TextView selectMoretext = (TextView) findViewById(R.id.moreTextId);
		selectTexts.add(selectShtext);
		selectTexts.add(selectFuwutext);
		selectTexts.add(selectKefutext);
		selectTexts.add(selectMoretext);
	}

	/**
	 * Highlights the tab at pos and resets the rest; towardMainPage passes -1, which matches no
	 * index and clears every tab.
	 */
	private void setSelectViewbg(int pos) {
		for (int i = 0; i < selectLays.size(); i++) {
			if (i == pos) {
				selectLays.get(i).setBackgroundResource(
						R.drawable.shape_banner_select_search);
				selectTexts.get(i).setTextColor(
						getResources().getColor(R.color.white));
			} else {
				selectLays.get(i).setBackgroundResource(0);
				selectTexts.get(i).setTextColor(
						getResources().getColor(R.color.black));
			}
		}
	}

	private void initListener() {
		findViewById(R.id.shangpLayId).setOnClickListener(this);
		findViewById(R.id.fuwuLayId).setOnClickListener(this);
		findViewById(R.id.kefuLayId).setOnClickListener(this);
		findViewById(R.id.moreLayId).setOnClickListener(this);
	}

	/**
	 * 根据用户是否登录设置右侧菜单的显示
	 */
	public void setUserBiaoVisiable() {
		String token = FenlanoUtils.getAccessToken(this);
		// A null token counts as logged out.
		if (token != null) {
			nologinLay.setVisibility(View.GONE);
			loginLay.setVisibility(View.VISIBLE);
			setLoginState(rightView);
		} else {
			if (!isAddRightview) {
				isAddRightview = true;
				setNoLoginState();
			}
			// With the network down, the no-network and sign7 views are shown; the loading bar is
			// hidden either way, which also schedules closeRefreshBar.
			boolean isNetFlag = HttpUtil
					.CheckNetworkState(getApplicationContext());
			if (isNetFlag) {
				noNetView.setVisibility(View.GONE);
			} else {
				noNetView.setVisibility(View.VISIBLE);
				sign7View.setVisibility(View.VISIBLE);
			}
			showLoadingBar(View.GONE);
		}
	}

	/**
	 * After a 1000 ms delay, swaps the refresh spinner back to the refresh icon. If the user is
	 * logged in with no meter rows, it shows the tap-to-refresh hint only when the network is up.
	 */
	private void closeRefreshBar() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showRefreshLoadingBar(View.GONE, View.VISIBLE);
				if (bAdapter != null
						&& bAdapter.getCount() == 0
						&& FenlanoUtils
								.getAccessToken(getApplicationContext()) != null) {
					if (HttpUtil
							.CheckNetworkState(getApplicationContext())) {
						noContenttView.setVisibility(View.VISIBLE);
					} else {
						noContenttView.setVisibility(View.GONE);
					}
				}
			}
		}, 1000);
	}

	/**
	 * Collapses every logged-in section of the right pane and shows the logged-out layout, plus
	 * the no-network view when offline.
	 */
	private void setNoLoginState() {
		modifyView.setVisibility(View.GONE);
		dingdanView.setVisibility(View.GONE);
		sing17View.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);
		loginView.setVisibility(View.GONE);
		noLoinView.setVisibility(View.VISIBLE);// 显示没有登录的状态
		boolean isNetFlag = HttpUtil.CheckNetworkState(getApplicationContext());
		if (!isNetFlag) {
			noNetView.setVisibility(View.VISIBLE);
			sign7View.setVisibility(View.VISIBLE);
			noNetView.setOnClickListener(this);
			showLoadingBar(View.GONE);
		} else {
			noNetView.setVisibility(View.GONE);
		}
	}

	private void setLoginState(View rightView) {
		// The click listeners are rebuilt on every call, so each refresh replaces the previous
		// ones.
		modifyView.setOnClickListener(new MyOnRecentlyClickListener(this,
				getResources().getString(R.string.modifypassword),
				ModifyPasswordActivity.class));
		dingdanView.setOnClickListener(new MyOnRecentlyClickListener(this,
				getResources().getString(R.string.mydingdan),
				UrlUtils.myOrder));
		ImageView logoutImg = (ImageView) rightView
				.findViewById(R.id.logoutBtnId);
		ButtonSelect.setButtonStateChangeListener(logoutImg);
		logoutImg.setOnClickListener(this);
		welcomeText.setText("尊敬的"
				+ FenlanoUtils.getUserBean(this).getUsername().trim() + "您好!");
		// If the logged-out layout is still on screen, the helper animates the swap to the
		// logged-in layout; otherwise the visibilities are simply switched.
		if (nologinLay.getVisibility() == View.VISIBLE) {
			FenlanoUtils.setView2LeftTransact(getApplicationContext(),
					nologinLay, loginLay, welcomeText, handler);
		} else {
			loginView.setVisibility(View.VISIBLE);
			noLoinView.setVisibility(View.GONE);
		}
		reqeust2getUserTabs();
	}

	/**
	 * Shows the logged-in sections and starts a background fetch only when no fetch is flagged and
	 * the meter list is empty. After a fetch starts, isLoadingState stays true until the refresh
	 * or login button or the hint clears it.
	 */
	private void reqeust2getUserTabs() {
		boolean isNetFlag = HttpUtil.CheckNetworkState(getApplicationContext());
		if (isNetFlag) { // 如果有网络就走以下 不然就显示无网络布局
			bListview.setVisibility(View.VISIBLE);
			modifyView.setVisibility(View.VISIBLE);
			dingdanView.setVisibility(View.VISIBLE);
			sing17View.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
			sign7View.setVisibility(View.VISIBLE);
			if (!isLoadingState) {
				isLoadingState = true;
				if (bAdapter != null && bAdapter.getCount() == 0) {
					showLoadingBar(View.VISIBLE);
					ThreadPoolManager.getInstance().addTask(new Runnable() {
						@Override
						public void run() {
							request2getBiaoxinxi();
						}
					});
				} else {
					showLoadingBar(View.GONE);
				}
			}
		} else {
			// Offline with no rows, the list and detail are hidden, and sign7 is hidden because
			// the list is then gone. Offline with rows, the old rows stay visible beside the
			// no-network view.
			if (bAdapter.getCount() == 0) {
				bListview.setVisibility(View.GONE);
				detailView.setVisibility(View.GONE);
			}
			noNetView.setVisibility(View.VISIBLE);
			if (bListview.getVisibility() == View.GONE) {
				sign7View.setVisibility(View.GONE);
			}
			noNetView.setOnClickListener(this);
			showLoadingBar(View.GONE);
			noContenttView.setVisibility(View.GONE);
		}
	}

	/**
	 * The progress bar is looked up lazily on first use. Hiding it always schedules
	 * closeRefreshBar, and showing it hides the no-content hint.
	 */
	private void showLoadingBar(int visible) {
		if (loaingbar == null) {
			loaingbar = (ProgressBar) findViewById(R.id.progressbarId);
		}
		loaingbar.setVisibility(visible);
		if (visible == View.GONE) {
			closeRefreshBar();
		} else {
			noContenttView.setVisibility(View.GONE);
		}
	}

	/**
	 * 从服务器获取用户表数据
	 */
	protected void request2getBiaoxinxi() {
		try {
			String webJson = UrlUtils.getWebJson(this, "getbiaoxinxi");
			System.out.println("webjson:  " + webJson);
			String webContent = HttpUtil.sendHttpClientRequest(webJson);
			JsonParser parser = new JsonParserUtil();
			parser.parseBiaoxinxin(webContent,
					new ParseCallBack<List<BiaoXinXi>>() {
						@Override
						public void parseJson(List<BiaoXinXi> xinXis) {
							Message msg = Message.obtain();
							msg.obj = xinXis;
							msg.what = Constant.BIAOXINXI;
							handler.sendMessage(msg);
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
	 * Watches the recent-records content URI, including descendant URIs, with an observer tagged
	 * LEFTRECENT that runs on a Handler created on this thread.
	 */
	private void setResolverListener() {
		observer = new EventListenerObserver(Constant.LEFTRECENT, this, new Handler());
		ContentResolver resolver = getApplicationContext()
				.getContentResolver();
		Uri uri = Uri
				.parse("content://com.fenlano.pay.provide.providers.recently/fenlano_record_table");
		resolver.registerContentObserver(uri, true, observer);
	}

	private void setUserWebDataResolverListener() {
		// A second observer, tagged RIGHTTABLESRECENT, watches the web-data table URI; onDestroy
		// removes it only if it exists.
		webObserver = new EventListenerObserver(Constant.RIGHTTABLESRECENT, this, new Handler());
		ContentResolver resolver = getApplicationContext()
				.getContentResolver();
		Uri uri = Uri
				.parse("content://com.fenlano.pay.provide.providers.DetailWebDataProvider/fenlano_refresh_webdata_table");
		resolver.registerContentObserver(uri, true, webObserver);
	}

	/**
	 * 刷新当前webdata
	 */
	public void updateUserCurrentWebData() {
		// The fetch starts only when online, but the web-data table update below runs either way.
		if (HttpUtil.CheckNetworkState(getApplicationContext())) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					request2getBiaoxinxi();
				}
			});
		}
		DBFactory.getDbListener(getApplicationContext())
				.updateUserWebDataTable(false, "N");
	}

	@Override
	public void onClick(View v) {
		// Tab-row items and bottom buttons share cases, so for example shangpLayId and
		// productBtnId both open the product page.
		switch (v.getId()) {
		case R.id.shangpLayId:
		case R.id.productBtnId:
			towardProductPage();
			break;
		case R.id.fuwuLayId:
		case R.id.serviceBtnId:
		case R.id.pushLayId:
			towardServicePage();
			break;
		case R.id.mainImgBtnId:
			towardMainPage();
			break;
		case R.id.kefuLayId:
		case R.id.customBtnId:
			towardCustomPage();
			break;
		case R.id.moreLayId:
		case R.id.moreImgBtnId:
			towardMorePage();
			break;
		case R.id.leftBtnId:
			mSlidingMenu.showLeftView(false);
			break;
		case R.id.rightBtnId:
			mSlidingMenu.showRightView(false);
			break;
		case R.id.searchCancelId:
			if (searchListView != null) {
				CommonUtil.setLayUp(getApplicationContext(), searchListView,
						handler);
			}
			cancelImg.setVisibility(View.GONE);
			sEdit.setText(null);
			CommonUtil.closeSoftPan(getApplicationContext(), cancelImg);
			break;
		case R.id.resetBtnid:
			// Clearing the flag lets setUserBiaoVisiable start a new fetch, though one starts only
			// while the meter list is empty.
			isLoadingState = false;
			showRefreshLoadingBar(View.VISIBLE, View.GONE);
			setUserBiaoVisiable();
			break;
		case R.id.loginBtnId:
			// Cleared before leaving for login, so the first refresh after login can fetch meter
			// data.
			isLoadingState = false;
			isAddRightViewLogined = false;
			FenlanoUtils.skipActivity(getApplicationContext(),
					LoginActivity.class);
			break;
		case R.id.cancelFramId:
			// The delete runs only when the recent list has rows.
			if (rAdapter != null && rAdapter.getCount() > 0) {
				deleteAllRecentlys();
			}
			break;
		case R.id.logoutBtnId:
			showTistDialog();
			break;
		case R.id.noNetId:
			CommonUtil.skipPhoneSetInterface(this);
			break;
		case R.id.click2refreshId:
			isLoadingState = false;
			showLoadingBar(View.VISIBLE);
			noContenttView.setVisibility(View.GONE);
			reqeust2getUserTabs();
			break;
		case R.id.checkRefreshLayId:
			FenlanoUtils.checkVersion(this, handler);
			break;
		default:
			break;
		}

	}

	/**
	 * Clears the records in the database, then empties the adapter so the left list redraws
	 * without them.
	 */
	private void deleteAllRecentlys() {
		DBFactory.getDbListener(this).deleteAllRecentlys();
		rAdapter.setRecords(null);
		rAdapter.notifyDataSetChanged();
	}

	/**
	 * The two arguments are set in opposite states: (VISIBLE, GONE) shows the spinner in place of
	 * the refresh icon.
	 */
	private void showRefreshLoadingBar(int visible, int refreshVisible) {
		if (refreshBar == null) {
			refreshBar = (ProgressBar) rightView.findViewById(R.id.resetBarId);
		}
		refreshImg.setVisibility(refreshVisible);
		refreshBar.setVisibility(visible);
	}

	/**
	 * Works only when online. It hides the meter sections, drops GlobleData.BIAOXINXINS, animates
	 * back to the logged-out layout and stores push "N". A pool thread then waits 1000 ms, clears
	 * the user data and posts LOGINOUT for the UI reset.
	 */
	private void logout() {
		boolean isNetFlag = HttpUtil.CheckNetworkState(getApplicationContext());
		if (isNetFlag) {
			bListview.setVisibility(View.GONE);
			modifyView.setVisibility(View.GONE);
			dingdanView.setVisibility(View.GONE);
			sing17View.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			noContenttView.setVisibility(View.GONE);
			GlobleData.BIAOXINXINS = null;
			FenlanoUtils.setViewRightTransact(getApplicationContext(),
					nologinLay, loginLay, welcomeText, handler);
			SharedPreferences preferences = FenlanoUtils
					.getSharePrefefences(getApplicationContext());
			Editor editor = preferences.edit();
			editor.putString("push", "N");
			editor.commit();
			FenlanoUtils.invokePushOperator(getApplicationContext());
			ThreadPoolManager.getInstance().addTask(new Runnable() {
				@Override
				public void run() {
					SharedPreferences preferences = FenlanoUtils
							.getSharePrefefences(getApplicationContext());
					Editor editor = preferences.edit();
					editor.putString("push", "N");
					editor.commit();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					FenlanoUtils
							.clearCurrentUserData(getApplicationContext());
					handler.sendEmptyMessage(Constant.LOGINOUT);
				}
			});
		} else {
			CommonUtil.showToast(getApplicationContext(), R.string.netWrong);
		}
	}

	/**
	 * Every toward* method follows the same steps: close the search, highlight the tab, set the
	 * background, move the bottom-button state, empty the container, then embed the child
	 * activity's decor view under a fixed id.
	 */
	private void towardProductPage() {
		closeSearchState();
		setSelectViewbg(0);
		scrollView.setBackgroundResource(R.drawable.gray5);
		UIUtils.buttonStateChange(mViewList, mViewList.get(0),
				mOnPreDrawListener);
		layout.removeAllViews();
		Intent intent = new Intent(this, ProductActivity.class);
		layout.addView(getLocalActivityManager().startActivity("proActivity",
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	private void towardServicePage() {
		closeSearchState();
		setSelectViewbg(1);
		scrollView.setBackgroundResource(R.drawable.gray5);
		UIUtils.buttonStateChange(mViewList, mViewList.get(1),
				mOnPreDrawListener);
		layout.removeAllViews();
		Intent intent = new Intent(this, NewServiceActivity.class);
		layout.addView(getLocalActivityManager().startActivity(
				"NewServiceActivity",
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	private void towardCustomPage() {
		closeSearchState();
		setSelectViewbg(2);
		scrollView.setBackgroundResource(R.drawable.gray5);
		// Index 3 of mViewList is the custom button, while its tab highlight above uses index 2.
		UIUtils.buttonStateChange(mViewList, mViewList.get(3),
				mOnPreDrawListener);
		layout.removeAllViews();
		Intent intent = new Intent(this, CustomActivity.class);
		layout.addView(getLocalActivityManager()
				.startActivity("customActivity",
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
				.getDecorView());
	}

	private void towardMorePage() {
		closeSearchState();
		setSelectViewbg(3);
		scrollView.setBackgroundResource(R.drawable.gray5);
		UIUtils.buttonStateChange(mViewList, mViewList.get(4),
				mOnPreDrawListener);
		layout.removeAllViews();
		Intent intent = new Intent(this, MoreActivity.class);
		layout.addView(getLocalActivityManager().startActivity("moreActivity",
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	private void towardMainPage() {
		closeSearchState();
		setSelectViewbg(-1);
		scrollView.setBackgroundResource(R.drawable.white);
		UIUtils.buttonStateChange(mViewList, mViewList.get(2),
				mOnPreDrawListener);
		layout.removeAllViews();
		Intent intent = new Intent(this, MainActivity.class);
		layout.addView(getLocalActivityManager().startActivity("mainActivity",
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back first closes the right pane, then the left pane, then the search list; only when
		// none is open does it count toward exit. The first three branches return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			if (SlidingView.isRightOpen) {// 如果右边已经打开的话
				mSlidingMenu.showRightView(false);
			} else if (SlidingView.isLeftOpen) {// 如果左边已经打开
				mSlidingMenu.showLeftView(false);
			} else if (searchListView != null
					&& searchListView.getVisibility() == View.VISIBLE) {// 如果listview打开
				CommonUtil.setLayUp(getApplicationContext(), searchListView,
						handler);
				cancelImg.setVisibility(View.GONE);
				sEdit.setText(null);
				CommonUtil.closeSoftPan(getApplicationContext(), cancelImg);
			} else {
				// Two presses within 2000 ms exit: a press at 10000 ms shows the hint, a press at
				// 11500 ms exits, and one at 12500 ms would show the hint again.
				if (System.currentTimeMillis() - exitTime > 2000) {// 连续点击按钮返回
					CommonUtil.showToast(this, R.string.clickMore);
					exitTime = System.currentTimeMillis();
				} else {
					// Stored user data survives exit only when auto-login is on.
					if (!FenlanoUtils.isAutoLogin(getApplicationContext()))
						FenlanoUtils.clearCurrentUserData(getApplicationContext());
					GlobleData.ISPUSH = false;
					// Finishes every activity tracked in GlobleData.ACTIVITYS, then empties the
					// list before finishing this one.
					for (Activity activity : GlobleData.ACTIVITYS) {
						activity.finish();
					}
					GlobleData.ACTIVITYS.clear();
					System.gc();
					finish();
				}
				consumed = true;
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver and the recent-records observer that onCreate registered, so the
		// resolver and context no longer call into this finished activity.
		unregisterReceiver(mMessageReceiver);
		getApplicationContext().getContentResolver().unregisterContentObserver(
				observer);
		if (webObserver != null) {
			getApplicationContext().getContentResolver()
					.unregisterContentObserver(webObserver);
		}
		Thread.interrupted();
	}

	/**
	 * A record carrying a class opens it without any login check; a URL record needs an access
	 * token and otherwise shows a toast.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RecentlyRecord record = (RecentlyRecord) parent
				.getItemAtPosition(position);
		String url = record.recentlyUrl;
		String title = record.recentlyTitle;
		@SuppressWarnings("rawtypes")
		Class clazz = record.clazz;
		if (clazz != null) {
			FenlanoUtils.skipActivity(this, clazz);
		} else if (url != null) {
			if (FenlanoUtils.getAccessToken(getApplicationContext()) != null) {
				FenlanoUtils.skipActivity(this, WebViewActivity.class, url,
						title);
			} else {
				CommonUtil.showToast(getApplicationContext(), "您还没有登录!");
			}
		}
	}

	/**
	 * Runs on the main thread and dispatches on msg.what; unknown codes are ignored.
	 */
	protected void refreshHand(Message msg) {
		switch (msg.what) {
		case Constant.RECENTLY:
			List<RecentlyRecord> records = (List<RecentlyRecord>) msg.obj;
			rAdapter.setRecords(records);
			rAdapter.notifyDataSetChanged();
			break;
		case Constant.BIAOXINXI:
			showLoadingBar(View.GONE);
			modifyView.setVisibility(View.VISIBLE);
			dingdanView.setVisibility(View.VISIBLE);
			sing17View.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
			List<BiaoXinXi> biaoXinXis = (List<BiaoXinXi>) msg.obj;
			if (biaoXinXis != null && biaoXinXis.size() > 0) {
				// The first meter's balance and usage fill the detail counts until a row is
				// clicked.
				countyueView.setText(biaoXinXis.get(0).balance);
				countyongliangView.setText(biaoXinXis.get(0).danyueliang);
				bAdapter.setBiaoxins(biaoXinXis);
				bAdapter.notifyDataSetChanged();
			} else {
				// With an empty result the hint shows a fixed message and is made non-clickable,
				// so tapping it cannot start another fetch.
				noContenttView.setVisibility(View.VISIBLE);
				noContenttView.setClickable(false);
				((TextView) noContenttView).setText("您没有注册任何表");
			}
			break;
		case -12: // 刷新右侧菜单
			// Same logic as onResume, for callers that post -12 instead of resuming the activity.
			if (!GlobleData.ISNOTLOADING) {
				setUserBiaoVisiable();
			} else {
				GlobleData.ISNOTLOADING = false;
				towardMainPage();
			}
			isForeground = true;
			break;
		case -11: // 重新初始化界面和监听
			// The old observers and receiver are removed before they are registered again.
			unregisterReceiver(mMessageReceiver);
			getApplicationContext().getContentResolver().unregisterContentObserver(observer);
			getApplicationContext().getContentResolver().unregisterContentObserver(webObserver);
			initWidgets();
			setResolverListener();
			setUserWebDataResolverListener();
			registerMessageReceiver();
			break;
		case Constant.IOException:
			showLoadingBar(View.GONE);
			CommonUtil.showToast(this, R.string.ioException);
			// On an I/O failure the no-network view appears only when no rows are already shown.
			if (bAdapter != null && bAdapter.getCount() == 0 && noNetView != null) {
				noNetView.setVisibility(View.VISIBLE);
				sign7View.setVisibility(View.VISIBLE);
			}
			break;
		case Constant.webDataError:
			showLoadingBar(View.GONE);
			CommonUtil.showToast(this, R.string.webDataError);
			if (bAdapter != null && bAdapter.getCount() == 0)
				sign7View.setVisibility(View.VISIBLE);
			break;
		// Once the background cleanup has finished, this resets the right pane, clears the shared
		// search map and the meter rows, and opens LoginActivity.
		case Constant.LOGINOUT:
			CommonUtil.showToast(this, "退出成功");
			setUserBiaoVisiable();
			modifyView.setVisibility(View.GONE);
			dingdanView.setVisibility(View.GONE);
			sing17View.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);
			loginView.setVisibility(View.GONE);
			if (searchMaps != null) {
				searchMaps.clear();
			}
			if (bAdapter != null) {
				bAdapter.setBiaoxins(null);
				bAdapter.notifyDataSetChanged();
			}
			FenlanoUtils.skipActivity(getApplicationContext(),
					LoginActivity.class);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the search box still gets the touch. On release or cancel, a hidden
		// search list is shown with its slide-down animation.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) { // 如果取消或者抬起
			if (searchListView != null
					&& searchListView.getVisibility() == View.GONE) {
				searchListView.setVisibility(View.VISIBLE);
				CommonUtil.setLayDown(getApplicationContext(), searchListView);
			}
			if (cancelImg != null)
				cancelImg.setVisibility(View.VISIBLE);
		}
		return false;
	}

	/**
	 * One instance is attached to each dialog button; OK closes the dialog and then calls logout,
	 * while Cancel only closes it.
	 */
	class CompClicke implements OnClickListener {
		Dialog dialog;
		View conView;

		public CompClicke(Dialog dialog, View contentView) {
			this.dialog = dialog;
			conView = contentView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okBtnId:
				dialog.cancel();
				logout();
				break;
			case R.id.cancelBtnId:
				dialog.cancel();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the clicked meter's balance and usage, marks the row for the adapter, stores its
	 * tabNum and rebinds both detail images to that meter. Any exception becomes a retry toast.
	 */
	class BiaoItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				BiaoXinXi xinx = (BiaoXinXi) parent.getItemAtPosition(position);
				countyueView.setText(xinx.balance);
				countyongliangView.setText(xinx.danyueliang);
				mapLists.put(position, true);
				bAdapter.setMaps(position, mapLists);
				bAdapter.notifyDataSetChanged();
				FenlanoUtils.saveCurrentTabNum(xinx.tabNum,
						getApplicationContext());
				detailImg1.setOnClickListener(new DetailImgOnclickListener(
						getApplicationContext(), xinx.tabNum, xinx.balance));
				detailImg2.setOnClickListener(new DetailImgOnclickListener(
						getApplicationContext(), xinx.tabNum, xinx.danyueliang));
			} catch (Exception e) {
				CommonUtil.showToast(getApplicationContext(), "当前数据有错，清重试");
			}
		}
	}

	/**
	 * Action matched by the receiver's filter; the KEY_ constants name the extras it reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The text passed on always holds the message, plus the extras when ExampleUtil
			// reports them as non-empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	/**
	 * Creates a new receiver on each call and registers it with high priority; case -11
	 * unregisters the previous one first.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	private void setCostomMsg(String msg) {

	}

	/**
	 * 提示用户是否退出该账号
	 */
	protected void showTistDialog() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.def_2_alertdialog, null);
		int sWidth = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// The builder's dialog is shown first, and its content is then replaced by the inflated
		// layout with the computed width.
		final Dialog dialog = new AlertDialog.Builder(this).show();
		LinearLayout.LayoutParams params;

		// Dialog width leaves a margin that depends on screen width: 720 px gives 600, exactly 540
		// gives 440, and 480 gives 440.
		if (sWidth > 540) {
			params = new LinearLayout.LayoutParams(sWidth - 120,
					LayoutParams.WRAP_CONTENT);
		} else if (sWidth == 540) {
			params = new LinearLayout.LayoutParams(sWidth - 100,
					LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(sWidth - 40,
					LayoutParams.WRAP_CONTENT);
		}

		contentView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.scalebig));
		dialog.setContentView(contentView, params);
		dialog.show();
		Button okBtn = (Button) contentView.findViewById(R.id.okBtnId);
		Button cancelBtn = (Button) contentView.findViewById(R.id.cancelBtnId);
		okBtn.setOnClickListener(new CompClicke(dialog, contentView));
		cancelBtn.setOnClickListener(new CompClicke(dialog, contentView));
		TextView msgText = (TextView) contentView
				.findViewById(R.id.notifMsgTextId);
		TextView titleText = (TextView) contentView
				.findViewById(R.id.notifTitleTextId);
		msgText.setText("您确认退出该账号吗?");
		// Text sizes come from the screen height and the factor given, 7 for the title and 5 for
		// the message and both buttons.
		FenlanoUtils.declareleftViewsize(height, msgText, 5);
		FenlanoUtils.declareleftViewsize(height, titleText, 7);
		FenlanoUtils.declareleftViewsize(height, okBtn, 5);
		FenlanoUtils.declareleftViewsize(height, cancelBtn, 5);

		okBtn.setText(R.string.ok);
		cancelBtn.setText(R.string.no);
	}

}

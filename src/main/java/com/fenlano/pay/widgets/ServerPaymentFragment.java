/*
 * Drives a recharge form inside a supplied view. It binds the widgets and fetches the price list
 * on a pool thread, and results reach the UI through a handler. Clicks toggle three drop-down
 * areas (the recharge-type options, the meter list and the price list) and flip their arrow icons.
 * On submit it checks the meter number, the recharge type and either the amount or the card
 * password, then opens the web payment page with those values as extras. execute() must run before
 * any click or touch, because it assigns every view field these handlers use.
 */
package com.fenlano.pay.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.adapter.PayAdapter;
import com.fenlano.pay.adapter.PayBiaoAdaper;
import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.ui.ContainerActivity;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.WebViewActivity;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.ThreadPoolManager;
import com.fenlano.pay.utils.UrlUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

public class ServerPaymentFragment implements View.OnClickListener,
		View.OnTouchListener {
	public static final String TAG = ServerPaymentFragment.class
			.getSimpleName();

	private Activity activity;
	private View mView;
	/**
	 * Stays false until a -2 message finds pays non-null. The price-list toggle in onClick refuses
	 * to open while it is false.
	 */
	boolean isCanSelectPays;
	private PayListView biaoList;
	private View wangyin, sjRay;
	private PayAdapter shoujiaAdapter;
	private PayBiaoAdaper biaoAdapter;
	private ImageView fxImg1, fxImg2, fxImg3;
	private TextView wangyinText, shoujiaText, chongzhiText;
	private TextView srggkmm;
	private PayListView shoujiaList;
	private View ggk, shoujiaLay;
	private int cztype;
	private String wanyinContent;
	public TextView name;
	public EditText srbh;
	private TextView xzje;
	private TextView ggkcz;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so that
	 * thread needs a looper (normally the main thread). Worker results posted here then run
	 * refreshHandler on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshHandler(msg);
		}
	};

	/**
	 * Stores only the references. No view is looked up until execute().
	 */
	public ServerPaymentFragment(Activity activity, View v) {
		this.activity = activity;
		this.mView = v;
	}

	@SuppressWarnings("deprecation")
	public void execute() {
		timer = new Timer();
		isCanSelectPays = false;
		cztype = 2;
		mView.setOnTouchListener(this);
		// The price request starts before the views are bound. Its reply only arrives as a handler
		// message, so refreshHandler runs on the handler's looper rather than on the worker
		// thread.
		requestPaysLists();
		
		TextView sdcz = (TextView) mView.findViewById(R.id.czlxTextId);
		ggkcz = (TextView) mView.findViewById(R.id.xuanzeTextId);
		wangyinText = (TextView) mView.findViewById(R.id.wangyinTextId);
		// The formatted label, with four spaces as its argument, is what wangyinTextId shows.
		// Tapping it later copies this exact text into ggkcz.
		wanyinContent=String.format(activity.getResources().getString(R.string.wangyin), "    ");
		wangyinText.setText(wanyinContent);
		chongzhiText = (TextView) mView.findViewById(R.id.chongzhiTextId);
		wangyinText.setOnClickListener(this);
		chongzhiText.setOnClickListener(this);
		fxImg1 = (ImageView) mView.findViewById(R.id.fxImg1Id);
		fxImg2 = (ImageView) mView.findViewById(R.id.fxImg2Id);
		fxImg3 = (ImageView) mView.findViewById(R.id.fxImg3Id);
		name = (TextView) mView.findViewById(R.id.nameId);
		srbh = (EditText) mView.findViewById(R.id.xuanzeText2Id);
		// Pre-fills the last saved meter number. prepareToPay saves the entered number back before
		// it checks anything else.
		srbh.setText(CommonUtil.getBiaohao(activity));
		srbh.addTextChangedListener(new DefInputNumTextWatcher(name));
		xzje = (TextView) mView.findViewById(R.id.xuanzeText3Id);
		TextView ggkView = (TextView) mView.findViewById(R.id.xuanzeEditId);
		srggkmm = (TextView) mView.findViewById(R.id.srszText2Id);
		TextView wyinkView = (TextView) mView.findViewById(R.id.lijiczTextId);
		wyinkView.setOnClickListener(this);
		TextView xuanzeEdit = (TextView) mView.findViewById(R.id.xuanzeEditId);
		shoujiaText = (TextView) mView.findViewById(R.id.shoujiaTextId);
		shoujiaLay = mView.findViewById(R.id.shoujiaLayId)
;
		mView.findViewById(R.id.xuanzeLayId).setOnClickListener(this);
		sjRay = mView.findViewById(R.id.sjRayId);
		sjRay.setOnClickListener(this);
		biaoList = (PayListView) mView.findViewById(R.id.listView0Id);
		biaoAdapter = new PayBiaoAdaper(activity, biaoList, handler, srbh, fxImg2);
		biaoList.setAdapter(biaoAdapter);
		shoujiaList = (PayListView) mView.findViewById(R.id.listView1Id);
		shoujiaAdapter = new PayAdapter(activity, shoujiaList, handler, xzje,
				fxImg3);
		shoujiaList.setAdapter(shoujiaAdapter);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Each sizing call below takes this height plus a per-view variant (1, 2 or 3).
		int screenHeight = display.getHeight();
		display.getMetrics(dm);
		FenlanoUtils.declareleftViewsize(screenHeight, sdcz, 2);
		FenlanoUtils.declareleftViewsize(screenHeight, ggkcz, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, wangyinText, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, chongzhiText, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, srggkmm, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, srbh, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, xzje, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, ggkView, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, xuanzeEdit, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, shoujiaText, 1);
		FenlanoUtils.declareleftViewsize(screenHeight, wyinkView, 3);
		ggk = mView.findViewById(R.id.rggkRayId);
		ggk.setOnClickListener(this);
		// This is the type-option drop-down that rggkRayId toggles. The other handlers also
		// collapse it.
		wangyin = mView.findViewById(R.id.wangyinRayId);

	}

	private void requestPaysLists() {
		// Without a network connection no request is made here and none is retried, so
		// isCanSelectPays stays false.
		if (HttpUtil.CheckNetworkState(activity)) {
			ThreadPoolManager.getInstance().addTask(new Runnable() {

				@Override
				public void run() {
					try {
						String webJson = UrlUtils.getWebJson(activity,
								"getczs");
						String webContent = HttpUtil
								.sendHttpClientRequest(webJson);
						JsonParser parser = new JsonParserUtil();
						parser.parsePayJson(webContent,
								new ParseCallBack<List<String>>() {

									@Override
									public void parseJson(List<String> list) {
										// pays is written on the pool thread. The -2 message hands
										// control back to the handler thread, which only then sets
										// the flag that lets the main thread read it.
										pays = list;
										handler.sendEmptyMessage(-2);
									}

								});
					} catch (IOException e) {
						e.printStackTrace();
						System.out.println("e--: " + e.toString());
						handler.sendEmptyMessage(Constant.IOException);
					} catch (Exception e) {
						System.out.println("e--: " + e.toString());
						e.printStackTrace();
						handler.sendEmptyMessage(Constant.webDataError);
					}
				}
			});
		}
	}

	/**
	 * Each message code is handled on the handler's thread. Any exception thrown inside is
	 * swallowed and shown as a generic failure toast.
	 */
	protected void refreshHandler(Message msg) {
		try {
			switch (msg.what) {
			case -2:
				// A callback that delivered null leaves the price list locked.
				if (pays != null) {
					isCanSelectPays = true;
				}
				break;

			case -1:
				// A -1 that arrives while the global meter data is still null does nothing. Once
				// the data exists, queued -1 messages are dropped, the timer is cancelled and
				// nulled (so later -1 messages skip it), and the list goes into the meter adapter.
				if (GlobleData.BIAOXINXINS != null) {
					handler.removeMessages(-1);
					CommonUtil.showToast(activity, "数据加载完成!");
					if (timer != null) {
						timer.cancel();
						timer.purge();
						timer = null;
					}
					if (biaoAdapter != null) {
						biaoAdapter.setBiaoxins(GlobleData.BIAOXINXINS);
						biaoAdapter.notifyDataSetChanged();
					}

				}
				break;
			// 3 and 4 are the failure codes sent by request2getBiaoxinxi and requestPaysLists for IO
			// and other errors; both also drop pending -1 messages.
			case Constant.IOException:
				handler.removeMessages(-1);
				CommonUtil.showToast(activity, R.string.ioException);
				break;
			case Constant.webDataError:
				handler.removeMessages(-1);
				CommonUtil.showToast(activity, R.string.webDataError);
				break;
			}
		} catch (Exception e) {
			CommonUtil.showToast(activity, "对不起,操作失败,请重试!");
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		// Every branch first checks for an access token. Without one it closes the sliding menu's
		// right view and shows a not-logged-in toast instead of acting.
		switch (v.getId()) {
		case R.id.xuanzeLayId:
			if (FenlanoUtils.getAccessToken(activity) == null) {
				ContainerActivity.mSlidingMenu.showRightView(false);
				CommonUtil.showToast(activity, "您未登录!");
			} else{
				// Opens the contact picker with request code 0, so the picked result arrives in
				// the activity's onActivityResult, not here.
				activity.startActivityForResult(new Intent(
						Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
				activity.overridePendingTransition(0, 0);
				// The amount field shows only when the type label equals the unformatted wangyin
				// string. The label set by wangyinTextId carries the formatted text, so the two
				// are compared as they stand.
				if (ggkcz.getText().toString().trim().equals(activity.getResources().getString(R.string.wangyin)))
					xzje.setVisibility(View.VISIBLE);
				else
					xzje.setVisibility(View.GONE);
				shoujiaText.setVisibility(View.GONE);

				// Any drop-down left open is collapsed with the animated lay-up, and the arrows
				// reset.
				if (wangyin.getVisibility() == View.VISIBLE) {
					CommonUtil.setLayUp(activity, wangyin, handler);
					fxImg1.setImageResource(R.drawable.in);
					fxImg3.setImageResource(R.drawable.in);
				}
				if (shoujiaList.getVisibility() == View.VISIBLE) {
					CommonUtil.setLayUp(activity, shoujiaList, handler);
					fxImg1.setImageResource(R.drawable.in);
					fxImg3.setImageResource(R.drawable.in);
				}
			}
			break;
		case R.id.rggkRayId:
			if (FenlanoUtils.getAccessToken(activity) == null) {
				ContainerActivity.mSlidingMenu.showRightView(false);
				CommonUtil.showToast(activity, "您未登录!");
			} else {
				// Toggles the type options and flips arrow 1 to match. The meter and price lists
				// are then closed so that only one area stays open.
				if (wangyin.getVisibility() == View.GONE) {
					wangyin.setVisibility(View.VISIBLE);
					CommonUtil.setLayDown(activity, wangyin);
					fxImg1.setImageResource(R.drawable.in_down);
				} else {
					fxImg1.setImageResource(R.drawable.in);
					wangyin.setVisibility(View.GONE);
				}
				if (biaoList.getVisibility() == View.VISIBLE) {
					CommonUtil.setLayUp(activity, biaoList, handler);
					fxImg2.setImageResource(R.drawable.in);
					fxImg3.setImageResource(R.drawable.in);
				}
				if (shoujiaList.getVisibility() == View.VISIBLE) {
					CommonUtil.setLayUp(activity, shoujiaList, handler);
					fxImg2.setImageResource(R.drawable.in);
					fxImg3.setImageResource(R.drawable.in);
				}
			}
			break;
		case R.id.sjRayId:
			// When the type label reads this fixed text, the price list never opens, not even to
			// show a login prompt.
			if(ggkcz.getText().toString().equals("刮刮卡充值"))
				break;
			if (FenlanoUtils.getAccessToken(activity) == null) {
				ContainerActivity.mSlidingMenu.showRightView(false);
				CommonUtil.showToast(activity, "您未登录!");
			} else {
				// The checks run in a fixed order: login, then network, then whether the price
				// list has loaded. Each failure stops with its own toast.
				if (!HttpUtil.CheckNetworkState(activity)) {
					CommonUtil.showToast(activity, R.string.netWrong);
				} else {
					if (!isCanSelectPays) {
						CommonUtil.showToast(activity, "请稍等,正在努力加载网络数据...");
					} else {
						if (shoujiaList.getVisibility() == View.GONE) {
							// The adapter receives the current pays on every opening, so a reload
							// is picked up the next time the list opens.
							shoujiaAdapter.setPays(pays);
							shoujiaAdapter.notifyDataSetChanged();
							shoujiaList.setVisibility(View.VISIBLE);
							CommonUtil.setLayDown(activity, shoujiaList);
							fxImg3.setImageResource(R.drawable.in_down);
						} else {
							CommonUtil.setLayUp(activity, shoujiaList, handler);
							fxImg3.setImageResource(R.drawable.in);
						}

						if (wangyin.getVisibility() == View.VISIBLE) {
							CommonUtil.setLayUp(activity, wangyin, handler);
							fxImg1.setImageResource(R.drawable.in);
							fxImg2.setImageResource(R.drawable.in);
						}
						if (biaoList.getVisibility() == View.VISIBLE) {
							CommonUtil.setLayUp(activity, biaoList, handler);
							fxImg1.setImageResource(R.drawable.in);
							fxImg2.setImageResource(R.drawable.in);
						}
					}
				}
			}
			break;
		case R.id.lijiczTextId:
			if (FenlanoUtils.getAccessToken(activity) == null) {
				CommonUtil.showToast(activity, "您未登录!");
				ContainerActivity.mSlidingMenu.showRightView(false);
			} else {
				// Closes any open drop-down without animation before the form is validated.
				resetWidgetsStates();
				prepareToPay();

			}
			break;
		case R.id.chongzhiTextId:
			if (FenlanoUtils.getAccessToken(activity) == null) {
				ContainerActivity.mSlidingMenu.showRightView(false);
				CommonUtil.showToast(activity, "您未登录!");
			} else {
				wangyin.setVisibility(View.GONE);
				// Choosing the card type copies its label into ggkcz, hides the amount fields and
				// shows the password field. wangyinTextId does the reverse.
				ggkcz.setText(chongzhiText.getText().toString());
				fxImg1.setImageResource(R.drawable.in);
				shoujiaText.setVisibility(View.GONE);
				xzje.setVisibility(View.GONE);
				srggkmm.setVisibility(View.VISIBLE);
				shoujiaLay.setVisibility(View.GONE);
			}
			break;
		case R.id.wangyinTextId:
			if (FenlanoUtils.getAccessToken(activity) == null) {
				ContainerActivity.mSlidingMenu.showRightView(false);
				CommonUtil.showToast(activity, "您未登录!");
			} else {
				wangyin.setVisibility(View.GONE);
				ggkcz.setText(wangyinText.getText().toString());
				fxImg1.setImageResource(R.drawable.in);
				shoujiaText.setVisibility(View.VISIBLE);
				xzje.setVisibility(View.VISIBLE);
				srggkmm.setVisibility(View.GONE);
				shoujiaLay.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

	/**
	 * Maps the type label to cztype. An empty label gives 0, the exact wangyin string gives 1, and
	 * any other text gives 2. The fields are then checked in order: meter number, type, then
	 * amount or password. Each failure shakes the field at fault and returns.
	 */
	private void prepareToPay() {
		if (ggkcz.getText().toString().trim().equals(""))
			cztype = 0;
		else {
			if (ggkcz.getText().toString().trim().equals(activity.getResources().getString(R.string.wangyin)))
				cztype = 1;
			else
				cztype = 2;
		}
		String czmeter = srbh.getText().toString();
		if (TextUtils.isEmpty(czmeter)) {
			CommonUtil.showToast(activity, "请输入表号!");
			CommonUtil.notify2shake(srbh);
		} else {
			// The meter number is saved even when a later check fails.
			CommonUtil.saveBiaohao(activity, czmeter);
			if (cztype == 0) {
				CommonUtil.showToast(activity, "请选择充值类型!");
				CommonUtil.notify2shake(ggkcz);
			} else {
				if (cztype == 1) {
					// lastIndexOf of the empty string returns the text length, so a label such as
					// "50元" (length 3) becomes substring(0, 2), which is "50".
					String czmoney = xzje.getText().toString();
					if (czmoney != null && !"".equals(czmoney)) {
						// drop the trailing unit character
						czmoney = czmoney.substring(0,
								czmoney.lastIndexOf("") - 1);
						Intent skipIntent = new Intent();
						// Both payment paths send the same payKey marker, the meter number and the
						// numeric cztype. They differ only in whether they carry czmoney or
						// czguaguaka.
						skipIntent.putExtra("payKey", "payKey");
						skipIntent.putExtra("czmeter", czmeter.trim());
						skipIntent.putExtra("czmoney", czmoney.trim());
						skipIntent.putExtra("cztype", cztype);
						FenlanoUtils
								.skipPayActivity(activity, skipIntent,
										WebViewActivity.class,
										UrlUtils.payPage, "网银充值");
						// Set after the payment page is launched, so other code reading this
						// global flag can tell that web data should be refreshed.
						GlobleData.ISCANREFRESHWEBDATA = true;
					} else {
						CommonUtil.showToast(activity, "请选择充值金额!");
						CommonUtil.notify2shake(xzje);
					}
				} else {
					if (cztype == 2) {
						String czguaguaka = srggkmm.getText().toString().trim();
						if (czguaguaka != null && !"".equals(czguaguaka)) {
							Intent skipIntent = new Intent();
							skipIntent.putExtra("payKey", "payKey");
							skipIntent.putExtra("czmeter", czmeter.trim());
							skipIntent.putExtra("czguaguaka",
									czguaguaka.trim());
							skipIntent.putExtra("cztype", cztype);
							FenlanoUtils
									.skipPayActivity(activity, skipIntent,
											WebViewActivity.class,
											UrlUtils.payPage, "充值卡充值");
							GlobleData.ISCANREFRESHWEBDATA = true;
						} else {
							CommonUtil.showToast(activity, "请输入充值卡密码!");
							CommonUtil.notify2shake(srggkmm);
						}
					}
				}
			}
		}
	}

	/**
	 * Created in execute() and cancelled only by the first -1 message that finds meter data.
	 */
	private Timer timer;

	/**
	 * Sends the request on the calling thread, so it must not run on the Android main thread.
	 * Failures are reported through the same handler codes as requestPaysLists.
	 */
	protected void request2getBiaoxinxi() {
		try {
			String webJson = UrlUtils.getWebJson(activity, "getbiaoxinxi");
			String webContent = HttpUtil.sendHttpClientRequest(webJson);
			JsonParser parser = new JsonParserUtil();
			parser.parseBiaoxinxin(webContent,
					new ParseCallBack<List<BiaoXinXi>>() {
						@Override
						public void parseJson(List<BiaoXinXi> list) {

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
	 * Unlike setLayUp, this hides each open area at once. The null checks skip views that are not
	 * yet bound.
	 */
	private void resetWidgetsStates() {
		if (wangyin != null && wangyin.getVisibility() == View.VISIBLE) {
			wangyin.setVisibility(View.GONE);
			fxImg1.setImageResource(R.drawable.in);
		}
		if (biaoList != null && biaoList.getVisibility() == View.VISIBLE) {
			biaoList.setVisibility(View.GONE);
			fxImg2.setImageResource(R.drawable.in);
		}
		if (shoujiaList != null && shoujiaList.getVisibility() == View.VISIBLE) {
			shoujiaList.setVisibility(View.GONE);
			fxImg3.setImageResource(R.drawable.in);
		}

	}

	/**
	 * Holds the most recent price list from requestPaysLists. It is only read after the flag it
	 * guards is set.
	 */
	private List<String> pays;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		resetWidgetsStates();
		return false;
	}

}

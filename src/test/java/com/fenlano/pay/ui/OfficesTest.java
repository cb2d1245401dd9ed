/*
 * Tests of the business office list: offices near the position, keyword search that opens the map
 * screen, an office's route page, and retry after a failed or empty answer. The first two tests
 * use the Host Server. The last two start a local HttpServer that records each request's decoded
 * JSON in requests and answers with whatever reply holds, with UrlUtils.serverPath pointed at it.
 * tearDown clears the location property and stops both servers, so state from one test does not
 * reach the next.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.PopupOverlay;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.MyLocationMapsView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Offices near the location, retry, keyword search to the map; an office's page. */
@RunWith(RobolectricTestRunner.class)
public class OfficesTest {

	/**
	 * Null unless startFake ran.
	 */
	private HttpServer fake;
	/**
	 * Guarded by synchronizing on the list itself, because the server's handler thread adds to it
	 * while the test thread reads.
	 */
	private final List<String> requests = new ArrayList<String>();
	/**
	 * Written by the test thread and read by the handler on each request, so a new value takes
	 * effect from the next request.
	 */
	private volatile String reply;

	@After
	public void tearDown() {
		System.clearProperty("fenlano.location");
		Server.stop();
		if (fake != null) {
			fake.stop(0);
		}
	}

	/** From the start: the more tab, then its offices row; waits for the list. */
	private static void openOffices() throws Exception {
		// Each click is followed by settle so the screen it starts is running before the next
		// lookup. The final idle waits for the list request to be answered.
		Server.start();
		Host.launch();
		Host.idle(1000);
		Host.settle();
		Host.find("moreLayId").performClick();
		Host.settle();
		Host.find("businessoffice").performClick();
		Host.settle();
		Host.idle(1500);
	}

	/** A server that records the requests' JSON and answers with the reply set. */
	private void startFake() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back into serverPath.
		fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) != -1;) {
					body.write(b, 0, n);
				}
				synchronized (requests) {
					// The first five characters of the body are dropped before URL-decoding, so
					// each entry holds only the JSON that follows.
					requests.add(URLDecoder.decode(body.toString("UTF-8").substring(5), "UTF-8"));
				}
				byte[] out = reply.getBytes("UTF-8");
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		fake.start();
		UrlUtils.serverPath = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
	}

	private static String last(List<String> list) {
		// Same lock as the handler. Throws if no request has arrived yet.
		synchronized (list) {
			return list.get(list.size() - 1);
		}
	}

	/**
	 * A down and an up at (5,5), 50 apart, are sent through dispatchTouchEvent, so the view's own
	 * touch handling runs instead of a click listener.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void officesNearTheLocationAndKeywordSearchToTheMap() throws Exception {
		// Position 31.26,121.485 is also where the first office lies, so its distance reads
		// 0.00公里. The same values are then stored in prefs as lat and lon floats.
		System.setProperty("fenlano.location", "31.26,121.485");
		openOffices();
		assertTrue(Host.find("leftImgId").isEnabled());
		String texts = Host.texts();
		assertTrue(texts, texts.contains("共 6 条\n虹口营业厅\n电话: 021-63200006\n地址: 上海市虹口区四川北路1200号\n0.00公里\n"));
		assertEquals(31.26f, LoginTest.prefs().getFloat("lat", 0), 0);
		assertEquals(121.485f, LoginTest.prefs().getFloat("lon", 0), 0);
		ListView list = (ListView) Host.find("listview");
		// The adapter counts 7 for 6 offices. The loop compares items 1 to 6 and requires each
		// distance, once the 公里 suffix is stripped, to be no less than the one before it, so the
		// list is sorted nearest first.
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 2; i < 7; i++) {
			assertTrue(Float.parseFloat(((BusinessOffic) list.getAdapter().getItem(i - 1)).distance.replace("公里", ""))
					<= Float.parseFloat(((BusinessOffic) list.getAdapter().getItem(i)).distance.replace("公里", "")));
		}

		((TextView) Host.find("findEdit2Id")).setText("南京");
		Host.find("searchImg2Id").performClick();
		Host.idle(1500);
		// settle returns the map screen, whose searchInfos holds the two matches in the order
		// checked. The map has two overlays, and the one at index 1 is the offices'
		// LocationOverlays.
		AgencyLocationsActivity map = (AgencyLocationsActivity) Host.settle();
		assertEquals(2, map.searchInfos.size());
		assertEquals("南京东路营业厅", map.searchInfos.get(0).name);
		assertEquals("静安寺营业厅", map.searchInfos.get(1).name);
		assertEquals(2, map.mMapView.getOverlays().size());

		((AgencyLocationsActivity.LocationOverlays) map.mMapView.getOverlays().get(1)).dispatchTap();
		// Tapping the overlay fills the popup at index 1 of pops with a bitmap. 31223500 is the
		// latitude in millionths of a degree, 31.2235.
		PopupOverlay pop = MyLocationMapsView.pops.get(1);
		assertNotNull(pop.bitmap);
		assertEquals(31223500, pop.point.latitudeE6);
		// popupTexts is private and is read by reflection. Entry 1 holds the padded name, address
		// and 5.56公里 distance.
		Field popupTexts = AgencyLocationsActivity.class.getDeclaredField("popupTexts");
		popupTexts.setAccessible(true);
		assertEquals("       静安寺营业厅\n      上海市静安区南京西路1600号\n      距离我: 5.56公里 ",
				((TextView) ((List<?>) popupTexts.get(map)).get(1)).getText().toString());
		// A tap on the map itself clears the popup's bitmap.
		tap(map.mMapView);
		assertNull(pop.bitmap);
	}

	@Test
	@Config(shadows = TabsTest.PostedWebView.class)
	public void officePageCallsAndOpensTheRoutePage() throws Exception {
		openOffices();
		ListView list = (ListView) Host.find("listview");
		// Position 1 is the first office. Position 0 is not an office, as the count check above
		// shows.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertTrue(Host.settle() instanceof RouteActivity);
		String texts = Host.texts();
		assertTrue(texts, texts.contains("路线查询\n人民广场营业厅\n"));
		assertTrue(texts, texts.contains("上海市黄浦区西藏中路200号\n联系电话: \n021-63200001\n"));

		Host.find("telRouteLayId").performClick();
		// getNextStartedActivity consumes the call intent, so the later peek sees the route
		// intent. peek leaves that intent queued so settle can still start the route page.
		Intent call = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-63200001", call.getDataString());

		Host.find("daozhlLayId").performClick();
		Intent route = shadowOf(Host.app()).peekNextStartedActivity();
		// The marker URL carries the office's coordinates plus its URL-encoded name and address.
		assertEquals("http://api.map.baidu.com/marker?location=31.2317,121.4726&title=" + Uri.encode("人民广场营业厅")
				+ "&content=" + Uri.encode("上海市黄浦区西藏中路200号") + "&output=html", route.getStringExtra("url"));
		assertTrue(Host.settle() instanceof WebView2Activity);
		assertEquals("路线查询", ((TextView) Host.find("centTextId")).getText().toString());
		Host.idle(500);
		// PostedWebView records the URL it was asked to load and the thread that loaded it, which
		// must be the main looper's.
		assertEquals(route.getStringExtra("url"), TabsTest.PostedWebView.url);
		assertSame(Looper.getMainLooper().getThread(), TabsTest.PostedWebView.thread);
	}

	@Test
	public void firstPositionUnlocksBackAndFailedOrEmptyReplyShowsRetry() throws Exception {
		startFake();
		// The first answer is a failure.
		reply = "{\"code\":\"fail\",\"msg\":\"x\"}";
		// Created without being shown, so the main looper runs only when told: the list screen
		// binds its views (message 1) before the first position comes.
		ActivityController<BusinessOfficeActivity> controller = Robolectric
				.buildActivity(BusinessOfficeActivity.class).create().start().resume();
		BusinessOfficeActivity offices = controller.get();
		Thread.sleep(300);
		TextView title = (TextView) offices.findViewById(R.id.centTextId);
		while (!"营业厅列表".equals(title.getText().toString())) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		View back = offices.findViewById(R.id.leftImgId);
		// Back stays disabled until the first position arrives.
		assertFalse(back.isEnabled());
		controller.visible();
		// Once the screen is visible and idled, the position arrives and the list request goes
		// out. With no location property set, that request carries x 31.23 and y 121.47.
		Host.idle(1500);
		assertTrue(back.isEnabled());
		assertTrue(last(requests), last(requests).contains("\"x\":\"31.23\",\"y\":\"121.47\""));
		View retry = offices.findViewById(R.id.clickLay2getId);
		// A failed answer shows the retry view and the network toast.
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());

		// A success with an empty tings array still leaves retry visible. The retry counts as the
		// second request.
		reply = "{\"code\":\"success\",\"tings\":[]}";
		retry.performClick();
		Host.idle(1500);
		assertEquals(2, requests.size());
		assertEquals(View.VISIBLE, retry.getVisibility());

		// With one office, retry is hidden and the header uses totalnum (12) rather than the list
		// length. Office A sits at position 1.
		reply = "{\"code\":\"success\",\"tings\":[{\"title\":\"A\",\"dizhi\":\"B\",\"dianhua\":\"1\","
				+ "\"x\":\"31.2\",\"y\":\"121.4\",\"juli\":\"1公里\",\"totalnum\":\"12\"}]}";
		retry.performClick();
		Host.idle(1500);
		assertEquals(3, requests.size());
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals("共 12 条", ((TextView) offices.findViewById(R.id.tYingyeInfosId)).getText().toString());
		assertEquals("A", ((BusinessOffic) ((ListView) offices.findViewById(R.id.listview)).getItemAtPosition(1)).name);
	}

	@Test
	public void keywordSearchSendsWordsWithPositionAndFailedReplyOpensNothing() throws Exception {
		startFake();
		reply = "{\"code\":\"success\",\"tings\":[]}";
		Host.start(new Intent(Host.app(), BusinessOfficeActivity.class));
		Host.idle(1500);
		// The empty success from the first list request gives no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		reply = "{\"code\":\"fail\",\"msg\":\"x\"}";
		((TextView) Host.find("findEdit2Id")).setText("南京");
		Host.find("searchImg2Id").performClick();
		Host.idle(1500);
		assertTrue(last(requests), last(requests).contains("\"keywords\":\"南京\""));
		// Parsing the request as JSON checks that keywords decodes to 南京 as a value, not merely as
		// matching text.
		assertEquals("南京", new JSONObject(last(requests)).getString("keywords"));
		assertTrue(last(requests), last(requests).contains("\"x\":\"31.23\",\"y\":\"121.47\""));
		assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
		// A failed search shows the toast and starts no map screen.
		assertNull(shadowOf(Host.app()).peekNextStartedActivity());
	}
}

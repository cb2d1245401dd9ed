/*
 * Checks the right pane after login: the meter list, the balance and usage shown for the selected
 * meter, the entries that each open a screen, and the reload after a failed meter load.
 * GlobleData.BIAOXINXINS is set to null before each test and before each loop round, so no meter
 * list from an earlier test or round is left in that field. LoginTest supplies login, type, text,
 * prefs and awaitToast.
 */
package com.fenlano.pay.ui;

import static com.fenlano.pay.ui.LoginTest.awaitToast;
import static com.fenlano.pay.ui.LoginTest.login;
import static com.fenlano.pay.ui.LoginTest.prefs;
import static com.fenlano.pay.ui.LoginTest.text;
import static com.fenlano.pay.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The right pane's meters and entries while logged in. */
@RunWith(RobolectricTestRunner.class)
public class RightPaneTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
		GlobleData.BIAOXINXINS = null;
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	@Test
	public void metersTapDetailIconsAndEntries() {
		login("13800000001", "123456");
		ListView list = (ListView) Host.find("biaoListViewId");
		assertEquals(3, list.getAdapter().getCount());
		// The figures of the first of the three meters show before any tap.
		assertEquals("86.50", text("yueCountText5Id"));
		assertEquals("12.3", text("yueCountText6Id"));
		// Row 1's own view from getView is passed, as a real tap would pass it. Selecting that row
		// switches the figures and stores its number as TAB_NUM.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("152.00", text("yueCountText5Id"));
		assertEquals("210.5", text("yueCountText6Id"));
		assertEquals("0303000102", prefs().getString("TAB_NUM", null));
		assertOpens("ranbiao1ImgId", WebViewActivity.class, UrlUtils.biao_infomationURL);
		assertOpens("ranbiao2ImgId", WebViewActivity.class, UrlUtils.totalURL);
		assertOpens("setImgId", UserSetActivity.class, null);
		assertOpens("aboutLayId", WebViewActivity.class, UrlUtils.aboutUsURL);
		assertOpens("dingdanLayId", WebViewActivity.class, UrlUtils.myOrder);
		assertOpens("modifyLayId", ModifyPasswordActivity.class, null);
	}

	@Test
	public void failedLoadReloadsFromRefreshButtonAndHint() {
		Host.start(new Intent(Host.app(), LoginActivity.class));
		type("loginEditId", "13800000001");
		type("passwordEditId", "123456");
		Host.find("loginBtnId").performClick();
		awaitToast("登录成功");
		Host.settle();
		// Both the refresh button and the hint must reload the list, and each round first repeats
		// the failed load.
		for (String button : new String[] { "resetBtnid", "click2refreshId" }) {
			GlobleData.BIAOXINXINS = null;
			String server = UrlUtils.serverPath;
			// The server path is swapped for a loopback one that the expected ioException toast
			// shows to be unreachable. The original path is saved just above and restored before
			// the reload.
			UrlUtils.serverPath = "http://127.0.0.1:1/app/appinterface.aspx";
			Host.launch();
			awaitToast(Host.app().getString(R.string.ioException));
			Host.idle(2000);
			ListView list = (ListView) Host.find("biaoListViewId");
			assertEquals(0, list.getAdapter().getCount());
			assertTrue(Host.find("click2refreshId").isClickable());
			assertEquals(View.VISIBLE, Host.find("click2refreshId").getVisibility());
			// Restored before the click, so the reload reaches the running Server.
			UrlUtils.serverPath = server;
			Host.find(button).performClick();
			// Polls up to 100 rounds of Host.idle(100) for rows to appear. The assertion message
			// names the button whose reload failed.
			for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
				Host.idle(100);
			}
			assertEquals(button, 3, list.getAdapter().getCount());
		}
	}

	@Test
	public void accountWithoutMetersShowsNoMeterHint() {
		// The second account has no meters. The hint shows its text but is not clickable, unlike
		// after a failed load.
		login("13800000002", "123456");
		View hint = Host.find("click2refreshId");
		assertEquals("您没有注册任何表", text("click2refreshId"));
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertFalse(hint.isClickable());
	}

	/**
	 * Clicks an entry and checks the class and the url extra of the next started activity; a null
	 * url asserts that no url string extra is present. The id is the assertion message, so a
	 * failure names the entry.
	 */
	private static void assertOpens(String id, Class<?> screen, String url) {
		Host.find(id).performClick();
		Intent next = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(id, screen.getName(), next.getComponent().getClassName());
		assertEquals(id, url, next.getStringExtra("url"));
	}
}

/*
 * Covers the container's shop, service and customer tabs. The shop tab's page is checked through
 * PostedWebView, which captures the URL, body and thread of postUrl, and its JavaScript bridge is
 * then called directly. When logged in, the rows in SERVICE_ROWS open their titled pages; when
 * logged out, they start nothing and open the right pane instead. Customer rows open pages or
 * dial. HomeTest.click returns the Intent that is checked, null when nothing started.
 */
package com.fenlano.pay.ui;

import static com.fenlano.pay.ui.HomeTest.assertPage;
import static com.fenlano.pay.ui.HomeTest.back;
import static com.fenlano.pay.ui.HomeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.interf.JsInterface;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.SlidingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The shop, service and customer tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	/**
	 * Each row holds the view id, the URL its page must open and the page's title. Both service
	 * tests loop over this table, so a row added here is checked in both.
	 */
	private static final String[][] SERVICE_ROWS = { { "rl_chongzhijilu", UrlUtils.recordURL, "充值记录" },
			{ "rl_xiaofeimingxi", UrlUtils.xiaofeimingxiURL, "消费明细" },
			{ "rl_yongliangmingxi", UrlUtils.yongliangmingxi_URL, "用量明细" },
			{ "rl_baojingxinxi", UrlUtils.alarm_infamationURL, "报警信息" },
			{ "rl_liuyanjianyi", UrlUtils.messageURL, "留言建议" },
			{ "rl_biaojubaoxiu", UrlUtils.biaojubiaoxiuERURL, "表具报修" },
			{ "rl_yuanchengkaiguan", UrlUtils.swithERURL, "远程开关阀" },
			{ "rl_shoujihaoma", UrlUtils.phoneERURL, "手机号码变更" } };

	/** Records what the page was posted, and on which thread, which Robolectric's WebView drops. */
	@Implements(WebView.class)
	public static class PostedWebView extends ShadowWebView {
		/**
		 * Static and volatile so the test thread reads what the main thread stored. Being static,
		 * they keep the last post until the next one overwrites them.
		 */
		static volatile String url;
		static volatile byte[] data;
		static volatile Thread thread;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			PostedWebView.url = url;
			data = postData;
			thread = Thread.currentThread();
		}
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	private static String component(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * The shadow is enabled for this test only.
	 */
	@Test
	@Config(shadows = PostedWebView.class)
	public void shopTabPostsTokenAndOpensWhatThePageAsks() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		click("shangpLayId");
		Host.idle(1000);
		assertEquals(UrlUtils.shangchengURL, PostedWebView.url);
		// postUrl must be called on the main looper's thread.
		assertSame(Looper.getMainLooper().getThread(), PostedWebView.thread);
		// The body is form text, data= followed by a JSON object holding the stored access token,
		// decoded here as UTF-8.
		assertEquals("data={\"token\":\"" + FenlanoUtils.getAccessToken(Host.app()) + "\"}",
				new String(PostedWebView.data, "UTF-8"));
		WebView web = (WebView) Host.find("sWebviewId");
		ShadowWebView shadow = shadowOf(web);
		// No page really loads, so onPageFinished is called by hand before the bridge is used.
		shadow.getWebViewClient().onPageFinished(web, UrlUtils.shangchengURL);
		// The bridge registered as jsWebInterf is called as the page's script would call it. A
		// first argument of "0" starts LoginActivity, and "1" opens the given URL as a 商品 page.
		JsInterface js = (JsInterface) shadow.getJavascriptInterface("jsWebInterf");
		js.jFunction("0", "http://app.meterpay.example/wap/goods.aspx");
		assertEquals(LoginActivity.class.getName(), component(shadowOf(Host.app()).getNextStartedActivity()));
		js.jFunction("1", "http://app.meterpay.example/wap/goods.aspx");
		assertPage(shadowOf(Host.app()).getNextStartedActivity(), "http://app.meterpay.example/wap/goods.aspx", "商品");
	}

	@Test
	public void serviceTabRowsOpenTheirPages() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		click("fuwuLayId");
		for (String[] row : SERVICE_ROWS) {
			assertPage(click(row[0]), row[1], row[2]);
		}
		assertEquals(ModifyPasswordActivity.class.getName(), component(click("rl_xiugaimima")));
	}

	@Test
	public void serviceAndCustomerRowsOpenRightPaneWhenLoggedOut() {
		Host.launch();
		Host.idle(1000);
		click("fuwuLayId");
		// Logged out, each row starts nothing and opens the right pane, and back is pressed before
		// the next row.
		for (String[] row : SERVICE_ROWS) {
			assertNull(row[0], click(row[0]));
			assertTrue(row[0], SlidingView.isRightOpen);
			back();
		}
		// The password-change row opens its screen even when logged out.
		assertEquals(ModifyPasswordActivity.class.getName(), component(click("rl_xiugaimima")));
		click("kefuLayId");
		for (String id : new String[] { "messageButton", "complaintButton" }) {
			assertNull(id, click(id));
			assertTrue(id, SlidingView.isRightOpen);
			back();
		}
	}

	@Test
	public void customerTabOpensMessageAndComplaintPagesAndDials() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		click("kefuLayId");
		assertPage(click("messageButton"), UrlUtils.messageURL, "留言建议");
		assertPage(click("complaintButton"), UrlUtils.complaintURL, "投诉");
		// All three call entries start ACTION_CALL with the same tel: data.
		for (String id : new String[] { "zaixiankefLayId", "zaixiankefImgId", "phone_complaints" }) {
			Intent call = click(id);
			assertEquals(id, Intent.ACTION_CALL, call.getAction());
			assertEquals(id, "tel:400-1234567", call.getDataString());
		}
	}
}

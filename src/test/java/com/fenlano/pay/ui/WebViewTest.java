/*
 * Robolectric tests of WebViewActivity cover opening a page by posting the token and default
 * meter, a missing URL, and like and dislike state kept per title and token. They also cover
 * sharing through WXAPIFactory, email and SMS, page JavaScript dialogs shown as app dialogs, file
 * downloads, and the back and home buttons. PostShadow replaces WebView's postUrl and loadUrl so a
 * test can read the last posted URL, body and posting thread from static fields, and so loaded
 * pages enter the page history. setUp clears the posted URL and the last share request, so each
 * test's asserts see only its own calls. The helpers open, web and image return the top activity,
 * its WebView, and the resource id an ImageView's drawable came from.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The web page screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewTest.PostShadow.class)
public class WebViewTest {

	/**
	 * Robolectric's WebView keeps neither posted data (nor the thread that posted it) nor loaded
	 * pages in its history: this one does.
	 */
	@Implements(WebView.class)
	public static class PostShadow extends ShadowWebView {
		/**
		 * These fields are static and volatile so a test can read what any shadow instance saw,
		 * from whichever thread it ran on. They hold only the latest call.
		 */
		static volatile String url;
		static volatile String data;
		static volatile Thread thread;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			// The entry is pushed first so getUrl and back navigation treat the posted page as
			// current. Only postUrl sets url, data and thread; loadUrl leaves url alone, which is
			// why url stays null when nothing is posted.
			pushEntryToHistory(url);
			// The body is decoded as UTF-8, so asserts compare it with the plain "data={...}"
			// string.
			PostShadow.data = new String(postData, StandardCharsets.UTF_8);
			PostShadow.url = url;
			PostShadow.thread = Thread.currentThread();
		}

		@Implementation
		protected void loadUrl(String url) {
			// The push adds the page to history, which the back test needs. The super call keeps
			// the shadow's own loaded URL for getUrl.
			pushEntryToHistory(url);
			super.loadUrl(url);
		}
	}

	@Before
	public void setUp() {
		// Static fields outlive a test, so they are reset here. emptyUrlEndsInDataErrorToast
		// relies on url staying null.
		PostShadow.url = null;
		WXAPIFactory.lastReq = null;
	}

	@After
	public void tearDown() {
		// Runs after every test, including those that never called Server.start.
		Server.stop();
	}

	/**
	 * Passes moreURL as the page and the given title, then casts Host.top(). The cast throws
	 * ClassCastException if the top activity is not a WebViewActivity.
	 */
	static WebViewActivity open(String title) {
		Intent intent = new Intent(Host.app(), WebViewActivity.class).putExtra("url", UrlUtils.moreURL);
		Host.start(intent.putExtra("title", title));
		Host.idle(500);
		return (WebViewActivity) Host.top();
	}

	static WebView web() {
		return (WebView) Host.find("WebviewId");
	}

	static int image(String idName) {
		// getCreatedFromResId gives the drawable's resource id, so like and dislike state is
		// compared as R.drawable ids.
		return shadowOf(((ImageView) Host.find(idName)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeIconOpensPagePostingTokenAndDefaultMeter() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(2000);
		Host.find("bjxxImgId").performClick();
		assertTrue(Host.settle() instanceof WebViewActivity);
		Host.idle(500);
		assertEquals("表具信息", ((TextView) Host.find("centTextId")).getText().toString());
		assertTrue(Host.find("loading_PbarId").isShown());
		assertEquals(UrlUtils.biao_infomationURL, PostShadow.url);
		// The post must happen on the main thread, not on a worker.
		assertSame(Looper.getMainLooper().getThread(), PostShadow.thread);
		assertEquals("data={\"token\":\"" + FenlanoUtils.getAccessToken(Host.app())
				+ "\",\"morenbiao\":\"0301000101\",\"biaotype\":\"3\"}", PostShadow.data);
		// The finished callback is called by hand because no page actually loads under the shadow.
		shadowOf(web()).getWebViewClient().onPageFinished(web(), PostShadow.url);
		assertFalse(Host.find("loading_PbarId").isShown());
		assertFalse(Host.find("lwebI2d").isShown());
	}

	@Test
	public void emptyUrlEndsInDataErrorToast() {
		Host.start(new Intent(Host.app(), WebViewActivity.class).putExtra("title", "表具信息"));
		Host.idle(1500);
		assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(Host.find("lwebI2d").isShown());
		assertNull(PostShadow.url);
	}

	@Test
	public void likeAndDislikeNeedLoginAndKeepTheirStatePerTitle() throws Exception {
		open("表具信息");
		Host.find("likeLayId").performClick();
		assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.like_bot, image("likeImgId"));

		HomeTest.login();
		String token = FenlanoUtils.getAccessToken(Host.app());
		open("表具信息");
		Host.find("likeLayId").performClick();
		assertEquals(R.drawable.like_bot_y, image("likeImgId"));
		UserBean row = DBFactory.getDbListener(Host.app()).findCurrentUserInfo("表具信息", token);
		assertEquals("FAVORITESELED", row.getFavorite());
		Host.find("nolikeImgId").performClick();
		assertEquals(R.drawable.like_bot, image("likeImgId"));
		assertEquals(R.drawable.dislike_bot_y, image("nolikeImgId"));
		row = DBFactory.getDbListener(Host.app()).findCurrentUserInfo("表具信息", token);
		assertEquals("FAVORITENOSELED", row.getFavorite());
		assertEquals("NOFAVORITESELED", row.getNofavorite());

		open("表具信息");
		assertEquals(R.drawable.like_bot, image("likeImgId"));
		assertEquals(R.drawable.dislike_bot_y, image("nolikeImgId"));
		// A tap on the picture itself also toggles like, and turning like on turns dislike off.
		Host.find("likeImgId").performClick();
		assertEquals(R.drawable.like_bot_y, image("likeImgId"));
		assertEquals(R.drawable.dislike_bot, image("nolikeImgId"));
		open("余额查询");
		assertEquals(R.drawable.like_bot, image("likeImgId"));
		assertEquals(R.drawable.dislike_bot, image("nolikeImgId"));
	}

	/** Opens the share popup and taps one of its choices. */
	static void share(String shareButton, int choice) {
		Host.find(shareButton).performClick();
		// The choice is found by view id inside the latest popup's content, so it must be an id in
		// that popup's layout.
		shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
	}

	@Test
	public void shareGoesToWeChatAndHostAppsAndWeChatReplyShowsToast() {
		open("表具信息");
		share("shareLay0Id", R.id.share_wechat);
		assertEquals("分享", ((TextView) Host.find("notifTitleTextId")).getText().toString());
		Host.find("okBtnId").performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		String text = ((WXTextObject) req.message.mediaObject).text;
		assertTrue(text.startsWith("http://www.meterpay.example/"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		share("shareImgId", R.id.share_friendId);
		Host.find("okBtnId").performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);

		share("shareLay0Id", R.id.share_email);
		Intent mail = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.email", "com.android.email.activity.Welcome"), mail.getComponent());
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		share("shareLay0Id", R.id.share_message);
		Intent sms = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals(text, sms.getStringExtra("sms_body"));

		// A separate instance is built with ActivityController so newIntent can deliver the reply
		// intent. Its EXTRA_ERR_CODE of ERR_USER_CANCEL must produce the cancelled toast.
		ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(Host.app(), WebViewActivity.class).putExtra("url", UrlUtils.moreURL).putExtra("title", "表具信息"))
				.setup();
		c.newIntent(new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * JsResult needs a receiver. This one ignores completion, and the tests read outcomes through
	 * getResult and wasCancelled instead.
	 */
	static final JsResult.ResultReceiver PAGE = new JsResult.ResultReceiver() {
		@Override
		public void onJsResultComplete(JsResult result) {
		}
	};

	@Test
	public void pageAlertConfirmAndPromptShowAppDialogs() {
		open("表具信息");
		WebChromeClient chrome = shadowOf(web()).getWebChromeClient();
		JsResult alert = new JsResult(PAGE);
		assertTrue(chrome.onJsAlert(web(), UrlUtils.moreURL, "已保存", alert));
		assertTrue(Host.texts().contains("已保存"));
		// The alert is already confirmed while its dialog still shows, before OK is tapped.
		assertTrue(alert.getResult());
		Host.find("okBtnId").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		JsResult confirm = new JsResult(PAGE);
		assertTrue(chrome.onJsConfirm(web(), UrlUtils.moreURL, "确定删除?", confirm));
		assertTrue(Host.texts().contains("确定删除?"));
		Host.find("cancelBtnId").performClick();
		assertTrue(shadowOf(confirm).wasCancelled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		confirm = new JsResult(PAGE);
		chrome.onJsConfirm(web(), UrlUtils.moreURL, "确定删除?", confirm);
		Host.find("okBtnId").performClick();
		assertTrue(confirm.getResult());

		JsPromptResult prompt = new JsPromptResult(PAGE);
		assertTrue(chrome.onJsPrompt(web(), UrlUtils.moreURL, "请输入", "", prompt));
		assertTrue(Host.texts().contains("请输入"));
		assertFalse(prompt.getResult());
		Host.find("okBtnId").performClick();
		assertTrue(prompt.getResult());
		prompt = new JsPromptResult(PAGE);
		chrome.onJsPrompt(web(), UrlUtils.moreURL, "请输入", "", prompt);
		ShadowDialog.getLatestDialog().onBackPressed();
		// The looper is idled so the cancel caused by the back press runs before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(prompt).wasCancelled());
	}

	@Test
	public void downloadLinkSavesFileAndOpensIt() throws Exception {
		String address = Server.start();
		open("表具信息");
		// Storage is not yet marked mounted, so this first start must end at the SD toast.
		shadowOf(web()).getDownloadListener().onDownloadStart(address + "/files/app.apk", "", "", "", 65536);
		assertEquals("SD异常,请检查您的SD卡情况", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A server that breaks the connection after 1000 of the 65536 bytes it announced.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The handler announces 65536 bytes but writes only 1000 zero bytes before
				// closing, so the reader hits the end early.
				exchange.sendResponseHeaders(200, 65536);
				exchange.getResponseBody().write(new byte[1000]);
				exchange.close();
			}
		});
		cut.start();
		shadowOf(web()).getDownloadListener().onDownloadStart(
				"http://127.0.0.1:" + cut.getAddress().getPort() + "/cut.apk", "", "", "", 65536);
		Host.idle(2000);
		cut.stop(0);
		assertEquals("连接错误！请稍后再试!", ShadowToast.getTextOfLatestToast());
		// A cut download must leave no partial file and start no installer.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "cut.apk").exists());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		// This path must end in the same connection-error toast.
		shadowOf(web()).getDownloadListener().onDownloadStart(address + "/files/gone.apk", "", "", "", 0);
		Host.idle(2000);
		assertEquals("连接错误！请稍后再试!", ShadowToast.getTextOfLatestToast());
		shadowOf(web()).getDownloadListener().onDownloadStart(address + "/files/app.apk", "", "", "", 65536);
		Host.idle(2000);
		File file = new File(Environment.getExternalStorageDirectory(), "app.apk");
		// A full download must match the announced 65536 bytes, then be opened with the
		// package-archive MIME type.
		assertEquals(65536, file.length());
		Intent view = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("application/vnd.android.package-archive", view.getType());
	}

	@Test
	public void backGoesBackInPageHistoryElseClosesAndHomeClosesAllPages() {
		WebViewActivity first = open("表具信息");
		WebViewActivity page = open("余额查询");
		// true means the activity loads the link itself in the same WebView, and the loadUrl
		// shadow adds it to history so back returns to moreURL.
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), UrlUtils.aboutUsURL));
		assertEquals(UrlUtils.aboutUsURL, web().getUrl());
		Host.find("backLayId").performClick();
		assertEquals(UrlUtils.moreURL, web().getUrl());
		assertFalse(page.isFinishing());
		Host.find("gobackId").performClick();
		assertTrue(page.isFinishing());
		assertFalse(first.isFinishing());

		WebViewActivity other = open("余额查询");
		Host.find("homeLayId").performClick();
		assertTrue(first.isFinishing());
		assertTrue(other.isFinishing());
	}
}

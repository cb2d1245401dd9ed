/*
 * Checks the home page's function icons logged in and logged out. Logged in, each icon asks for
 * WebViewActivity with its page URL and title. Logged out, each opens the right pane and starts
 * nothing. login builds the signed-in state by calling the HTTP and parse helpers the login screen
 * uses, against a server from Server.start; tearDown stops that server. click, assertPage and back
 * read started intents from the application's Robolectric shadow and give the looper time after
 * each action.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.interf.ParseCallBack;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.HttpUtil;
import com.fenlano.pay.utils.JsonParserUtil;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.SlidingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home function icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@After
	public void tearDown() {
		Server.stop();
	}

	/** Logs in against the stand-in through the calls LoginActivity makes. */
	static void login() throws Exception {
		// Starting the server also points UrlUtils.serverPath at it, so the login request below
		// goes there.
		Server.start();
		String result = HttpUtil.sendHttpClientRequest(UrlUtils.getLoginJson("login", "13800000001", "123456"));
		// The parsed user's token is saved through FenlanoUtils, so the next Host.launch starts in
		// the logged-in state.
		new JsonParserUtil().parseLogin2getToken(result, new ParseCallBack<UserBean>() {
			@Override
			public void parseJson(UserBean bean) {
				FenlanoUtils.saveToke2Native(Host.app(), bean, "123456", new Handler());
			}
		});
	}

	/** Clicks a view on screen and returns the activity intent it asked for (null if none). */
	static Intent click(String idName) {
		Host.find(idName).performClick();
		Host.idle(300);
		// getNextStartedActivity removes the start it returns, so each click sees only its own.
		// Null means nothing was started.
		return shadowOf(Host.app()).getNextStartedActivity();
	}

	static void assertPage(Intent intent, String url, String title) {
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		assertEquals(title, intent.getStringExtra("title"));
	}

	static void back() {
		// Calls onKeyDown on the top activity directly rather than dispatching a key event through
		// the window.
		Host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idle(500);
	}

	@Test
	public void iconsOpenTheirPagesWhenLoggedIn() throws Exception {
		login();
		Host.launch();
		Host.idle(1000);
		assertPage(click("bjxxImgId"), UrlUtils.biao_infomationURL, "表具信息");
		assertPage(click("jiaofImgId"), UrlUtils.leiji_costURL, "累计充值");
		assertPage(click("yueImgId"), UrlUtils.account_balanceURL, "余额查询");
		assertPage(click("baojxxImgId"), UrlUtils.leijixiaofeiURL, "累计消费");
		assertPage(click("shiyongImgId"), UrlUtils.month_recordURL, "月使用量");
		assertPage(click("leijiImgId"), UrlUtils.totalURL, "累计用量");
		assertFalse(SlidingView.isRightOpen);

		// The message icon starts no activity; it shows a dialog with the coming-soon text, which
		// okBtnId dismisses.
		assertNull(click("liuyanImgId"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Host.texts().contains("敬请期待..."));
		Host.find("okBtnId").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The more icon brings a container to the top, and settle returns it; that container must
		// embed NewServiceActivity.
		Host.find("ckgdImgId").performClick();
		Activity again = Host.settle();
		assertTrue(again instanceof ContainerActivity);
		assertTrue(((ActivityGroup) again).getLocalActivityManager().getCurrentActivity() instanceof NewServiceActivity);
	}

	@Test
	public void iconsOpenRightPaneWhenLoggedOut() {
		Host.launch();
		Host.idle(1000);
		for (String id : new String[] { "bjxxImgId", "jiaofImgId", "yueImgId", "baojxxImgId", "shiyongImgId",
				"leijiImgId", "ckgdImgId" }) {
			// Each icon id is the assert message, so a failure names the icon.
			assertNull(id, click(id));
			assertTrue(id, SlidingView.isRightOpen);
			// back closes the right pane, so every icon is tried starting from a closed pane.
			back();
			assertFalse(id, SlidingView.isRightOpen);
		}
		assertTrue(Host.top() instanceof ContainerActivity);
	}
}

/*
 * Runs login and logout through the real screens against a server from Server.start; setUp starts
 * it fresh and clears GlobleData.BIAOXINXINS, and tearDown stops it. The asserts read what the app
 * saved in shared preferences and fenlano_user_table, the alias on JPushInterface, toasts, and the
 * lines the server printed into Server.OUTPUT. Results arrive asynchronously, so awaitToast and
 * awaitOutput poll with Host.idle, up to 200 × 100 ms. answer repoints UrlUtils.serverPath to a
 * one-reply HTTP server from the JDK; its caller must stop it and restore the saved path.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.db.DataBaseHelper;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Login and logout, through the meter server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
		// A static field keeps its value between tests in the same JVM, so it is cleared before
		// each test.
		GlobleData.BIAOXINXINS = null;
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	@Test
	public void loginFromRightPaneSavesUserAliasAndPushState() {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		Host.find("rightBtnId").performClick();
		Host.find("loginBtnId").performClick();
		Activity login = Host.settle();
		assertTrue(login instanceof LoginActivity);
		// Ticks auto-login, which the prefs must later show as ISAUTO true.
		Host.find("autoLoginCheckId").performClick();
		type("loginEditId", "13800000001");
		type("passwordEditId", "123456");
		Host.find("loginBtnId").performClick();
		awaitToast("登录成功");
		Host.settle();
		assertTrue(login.isFinishing());
		SharedPreferences p = prefs();
		String token = p.getString("SHUANGDL_ACCESSTOKEN", null);
		assertNotNull(token);
		assertEquals("1001", p.getString("USERID", null));
		assertEquals("张三", p.getString("USERNAME", null));
		assertEquals("123456", p.getString("PASSWD", null));
		assertEquals("Y", p.getString("push", null));
		assertTrue(p.getBoolean("ISAUTO", false));
		Cursor c = new DataBaseHelper(Host.app()).getReadableDatabase()
				.rawQuery("SELECT USERNAME FROM fenlano_user_table WHERE TOKEN = ?", new String[] { token });
		assertTrue(c.moveToNext());
		assertEquals("张三", c.getString(0));
		c.close();
		assertEquals("1001", JPushInterface.alias);
		// Waits for the server to print that it set user 1001's push flag to 1, matching push = Y
		// above.
		awaitOutput("setlogin: isSend 1 for user 1001");
		// the web data marked for refresh reloads the pane's meters
		assertEquals(3, ((ListView) Host.find("biaoListViewId")).getAdapter().getCount());
		assertEquals("尊敬的张三您好!", text("welcomeTextId"));
		assertEquals(View.VISIBLE, Host.find("loginedLayId").getVisibility());
		assertEquals(View.GONE, Host.find("loginNoLayId").getVisibility());
	}

	@Test
	public void loginInputChecksToastAndShake() {
		Host.start(new Intent(Host.app(), LoginActivity.class));
		// Each case holds an account, a password, the expected toast, and the row that must shake.
		String[][] cases = { { "", "123456", "账号不能为空", "loginRelayId" },
				{ "13800000001", " ", "密码不能为空", "passRelayId" },
				{ "1380000000a", "123456", "账号只能为数字", "loginRelayId" },
				{ "13800000001", "1234", "密码不少于5位", "passRelayId" } };
		for (String[] k : cases) {
			// Clears any earlier animation, so getAnimation below reflects only this click.
			Host.find("loginRelayId").clearAnimation();
			Host.find("passRelayId").clearAnimation();
			type("loginEditId", k[0]);
			type("passwordEditId", k[1]);
			Host.find("loginBtnId").performClick();
			assertEquals(k[2], ShadowToast.getTextOfLatestToast());
			assertNotNull(k[2], Host.find(k[3]).getAnimation());
		}
		// After the last case the account is still 13800000001, so fixing the password makes the
		// form valid. Without an active network it is refused with netWrong, and no token appears
		// even after 2 s.
		noNetwork();
		type("passwordEditId", "123456");
		Host.find("loginBtnId").performClick();
		assertEquals(Host.app().getString(R.string.netWrong), ShadowToast.getTextOfLatestToast());
		Host.idle(2000);
		assertNull(prefs().getString("SHUANGDL_ACCESSTOKEN", null));
	}

	@Test
	public void wrongPasswordIsRefusedAndLoginCanBeRetried() throws Exception {
		Activity login = Host.start(new Intent(Host.app(), LoginActivity.class));
		type("loginEditId", "13800000001");
		type("passwordEditId", "654321");
		Host.find("loginBtnId").performClick();
		awaitToast("用户名或密码错误，请再试一次");
		assertNull(prefs().getString("SHUANGDL_ACCESSTOKEN", null));
		assertFalse(login.isFinishing());
		// an answer without a token is a failed login too
		String server = UrlUtils.serverPath;
		// A "success" reply without a token must still fail. The real serverPath is saved first
		// and restored once the fake server stops.
		HttpServer fake = answer("{\"code\":\"success\",\"UserID\":\"1001\",\"UserName\":\"张三\"}");
		type("passwordEditId", "123456");
		Host.find("loginBtnId").performClick();
		awaitToast("登录失败,请重试");
		fake.stop(0);
		UrlUtils.serverPath = server;
		assertNull(prefs().getString("USERID", null));
		assertFalse(login.isFinishing());
		// Back on the real server, the same screen can still log in.
		type("passwordEditId", "123456");
		Host.find("loginBtnId").performClick();
		awaitToast("登录成功");
	}

	@Test
	public void logoutAsksThenClearsUserAndOpensLogin() {
		login("13800000001", "123456");
		Host.find("logoutBtnId").performClick();
		// Cancel must leave the token in place and start no service, even after 3 s.
		Host.find("cancelBtnId").performClick();
		Host.idle(3000);
		assertNotNull(prefs().getString("SHUANGDL_ACCESSTOKEN", null));
		assertNull(shadowOf(Host.app()).peekNextStartedService());
		Host.find("logoutBtnId").performClick();
		Host.find("okBtnId").performClick();
		// push is read straight after confirming, before settle runs the looper.
		assertEquals("N", prefs().getString("push", null));
		Host.settle();
		awaitToast("退出成功");
		// settle returns the activity now on top, which after logout must be the login screen.
		assertTrue(Host.settle() instanceof LoginActivity);
		assertNull(prefs().getString("SHUANGDL_ACCESSTOKEN", null));
		assertNull(prefs().getString("USERNAME", null));
		awaitOutput("setlogin: isSend 0 for user 1001");
	}

	/** Logs in from the right pane as a user does; the host resumes the container when login closes. */
	static ContainerActivity login(String account, String password) {
		// The login button is clicked without opening the right pane first. The 5 s idle after
		// login lets the container finish its reload.
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		Host.find("loginBtnId").performClick();
		Host.settle();
		type("loginEditId", account);
		type("passwordEditId", password);
		Host.find("loginBtnId").performClick();
		awaitToast("登录成功");
		Host.settle();
		Host.idle(5000);
		return container;
	}

	/** Points the app at a server of this machine that gives every request this answer. */
	static HttpServer answer(final String reply) throws IOException {
		// Port 0 takes any free port; a backlog of 0 leaves the queue length to the system
		// default.
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fake.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				byte[] out = reply.getBytes("UTF-8");
				// The exact byte count goes out as Content-Length, so the client knows where the
				// body ends.
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			}
		});
		fake.start();
		// The context "/" matches every path, so whatever path the app appends gets the same
		// reply.
		UrlUtils.serverPath = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
		return fake;
	}

	static void type(String id, String text) {
		((TextView) Host.find(id)).setText(text);
	}

	static String text(String id) {
		return ((TextView) Host.find(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		return FenlanoUtils.getSharePrefefences(Host.app());
	}

	static void noNetwork() {
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	static void awaitToast(String text) {
		// Polls until the latest toast is this text or 20 s of looper time pass; the assert then
		// shows the last toast seen.
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Host.idle(100);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static void awaitOutput(String line) {
		for (int i = 0; i < 200 && !output().contains(line); i++) {
			Host.idle(100);
		}
		assertTrue(line, output().contains(line));
	}

	static String output() {
		// OUTPUT is appended by Server's reader thread, so it is read under the same lock.
		synchronized (Server.OUTPUT) {
			return Server.OUTPUT.toString();
		}
	}
}

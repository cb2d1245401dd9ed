/*
 * Tests of the change-password screen and of the two-step forgotten-password flow against the Host
 * Server, using LoginTest's helpers to log in, type, wait for toasts, read prefs and read the
 * server's output. fill and reset type the three fields of each screen and tap its button. Refusal
 * cases are checked through the latest toast, one after another on the same screen.
 */
package com.fenlano.pay.ui;

import static com.fenlano.pay.ui.LoginTest.awaitToast;
import static com.fenlano.pay.ui.LoginTest.login;
import static com.fenlano.pay.ui.LoginTest.output;
import static com.fenlano.pay.ui.LoginTest.prefs;
import static com.fenlano.pay.ui.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.UrlUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Changing the password and resetting a forgotten one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
		// Static fields outlive a single test, so this one is reset before each test.
		GlobleData.BIAOXINXINS = null;
	}

	@After
	public void tearDown() {
		Server.stop();
		GlobleData.ISNOTLOADING = false;
	}

	@Test
	public void changePasswordFromRightPane() throws Exception {
		login("13800000001", "123456");
		// The token is kept so the test can check that a successful change replaces it.
		String token = prefs().getString("SHUANGDL_ACCESSTOKEN", null);
		Host.find("modifyLayId").performClick();
		Activity screen = Host.settle();
		assertTrue(screen instanceof ModifyPasswordActivity);
		// an answer without a token fails and the change can be sent again
		String server = UrlUtils.serverPath;
		HttpServer fake = LoginTest.answer("{\"code\":\"success\"}");
		fill("123456", "654321", "654321");
		awaitToast("修改失败,请重试");
		fake.stop(0);
		UrlUtils.serverPath = server;
		// The failed change leaves the stored password as it was.
		assertEquals("123456", prefs().getString("PASSWD", null));
		fill("123456", "654321", "654321");
		awaitToast("修改成功");
		// Success finishes the screen, stores the new password and stores a token different from
		// the one saved at login.
		assertTrue(screen.isFinishing());
		assertEquals("654321", prefs().getString("PASSWD", null));
		assertNotNull(prefs().getString("SHUANGDL_ACCESSTOKEN", null));
		assertTrue(!token.equals(prefs().getString("SHUANGDL_ACCESSTOKEN", null)));
	}

	@Test
	public void changePasswordRefusals() {
		Host.start(new Intent(Host.app(), ModifyPasswordActivity.class));
		fill("123456", "654321", "654321");
		// Opened without logging in, so no token is stored and the screen refuses before any check
		// of the fields.
		assertEquals("您未登录", ShadowToast.getTextOfLatestToast());
		// A stored token and PASSWD let the local checks run. The old password is compared with
		// PASSWD, new passwords shorter than 5 characters are refused, and the two new entries
		// must match.
		prefs().edit().putString("SHUANGDL_ACCESSTOKEN", "stale").putString("PASSWD", "123456").commit();
		String[][] cases = { { "", "654321", "654321", "密码不能为空" }, { "111111", "654321", "654321", "密码错误" },
				{ "123456", "", "", "新密码不能为空" }, { "123456", "1234", "1234", "密码至少为5位数字或字符组合" },
				{ "123456", "654321", "654322", "两次密码输入不一致" } };
		for (String[] k : cases) {
			fill(k[0], k[1], k[2]);
			assertEquals(k[3], ShadowToast.getTextOfLatestToast());
		}
		// the server refuses the stale token
		fill("123456", "654321", "654321");
		// awaitToast waits for the server's answer, and the stored password stays unchanged
		// afterwards.
		awaitToast("用户名或密码错误，请再试一次");
		assertEquals("123456", prefs().getString("PASSWD", null));
	}

	@Test
	public void forgottenPasswordIsResetByCodeAndLogsIn() {
		Host.start(new Intent(Host.app(), LoginActivity.class));
		Host.find("forgetpwordId").performClick();
		Activity first = Host.settle();
		assertTrue(first instanceof ForgetPsd2GetMessageActivity);
		type("shoujiEditId", "13800000001");
		Host.find("loginNext1BtnId").performClick();
		awaitToast("发送成功,请输入验证密码");
		// The first screen passes the phone to the second as the comingphone extra. peek leaves
		// that intent queued so settle starts the second screen.
		assertEquals("13800000001", shadowOf(Host.app()).peekNextStartedActivity().getStringExtra("comingphone"));
		Activity second = Host.settle();
		assertTrue(second instanceof ForgetPasswordActivity);
		// The code sent is read from the server's output, and the captured digits are typed into
		// the reset screen.
		Matcher m = Pattern.compile("forgetmima: code (\\d+) for phone 13800000001").matcher(output());
		assertTrue(m.find());
		reset(m.group(1), "abcdef", "abcdef");
		awaitToast("操作成功!");
		// On success both screens finish and the login screen is current, where the new password
		// logs in.
		assertTrue(first.isFinishing() && second.isFinishing());
		assertTrue(Host.settle() instanceof LoginActivity);
		type("loginEditId", "13800000001");
		type("passwordEditId", "abcdef");
		Host.find("loginBtnId").performClick();
		awaitToast("登录成功");
	}

	@Test
	public void forgottenPasswordRefusals() {
		Host.start(new Intent(Host.app(), ForgetPsd2GetMessageActivity.class));
		type("shoujiEditId", "1380000000");
		Host.find("loginNext1BtnId").performClick();
		// Ten digits are refused locally, and the field gets a shake animation.
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		assertNotNull(Host.find("shoujiEditId").getAnimation());
		type("shoujiEditId", "13900000000");
		Host.find("loginNext1BtnId").performClick();
		// The unknown number is refused by the server, and no next screen is started.
		awaitToast("此用户不存在,请重新输入");
		assertNull(shadowOf(Host.app()).peekNextStartedActivity());
		// The second screen is opened directly with the phone extra, so no code exists for it.
		Host.start(new Intent(Host.app(), ForgetPasswordActivity.class).putExtra("comingphone", "13800000001"));
		String[][] cases = { { "", "abcdef", "abcdef", "请输入验证码" }, { "123456", "", "", "密码不能为空" },
				{ "123456", "abcd", "abcd", "密码至少为5位数字或字符组合" }, { "123456", "abcdef", "abcdeg", "两次密码输入不一致" } };
		for (String[] k : cases) {
			reset(k[0], k[1], k[2]);
			assertEquals(k[3], ShadowToast.getTextOfLatestToast());
		}
		// no code was sent for this phone
		reset("123456", "abcdef", "abcdef");
		awaitToast("操作出错，请再试一次");
	}

	/**
	 * Types the old, new and repeated password, then taps next.
	 */
	private static void fill(String old, String fresh, String again) {
		type("yuanEditId", old);
		type("xinEditId", fresh);
		type("zaiEditId", again);
		Host.find("nextBtnId").performClick();
	}

	/**
	 * Types the code, the new password and its repeat, then taps next.
	 */
	private static void reset(String code, String fresh, String again) {
		type("duanxinEditId", code);
		type("xinmmEditId", fresh);
		type("zaiciEditmmId", again);
		Host.find("next3BtnId").performClick();
	}
}

/*
 * Tests UserSetActivity's push setting. The logged-in user's name and meter appear, and each tap
 * on the row or the toggle flips both the stored push value and the toggle's position. Logged-out
 * or offline taps only toast, and leaving the screen sends the push state to Server.
 * assertNoThreadIn scans the stacks of all live threads, so a worker still running after a failure
 * is caught; VersionTest reuses it.
 */
package com.fenlano.pay.ui;

import static com.fenlano.pay.ui.LoginTest.awaitOutput;
import static com.fenlano.pay.ui.LoginTest.awaitToast;
import static com.fenlano.pay.ui.LoginTest.login;
import static com.fenlano.pay.ui.LoginTest.noNetwork;
import static com.fenlano.pay.ui.LoginTest.prefs;
import static com.fenlano.pay.ui.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.widgets.MyToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, the push row and toggle, and the push state sent on leaving. */
@RunWith(RobolectricTestRunner.class)
public class UserSetTest {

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
	public void settingsShowUserAndEachTapFlipsPush() {
		login("13800000001", "123456");
		Host.find("setImgId").performClick();
		// Host.settle returns the activity now on top, which must be the settings screen.
		assertTrue(Host.settle() instanceof UserSetActivity);
		assertEquals("张三", text("inputNameId"));
		assertEquals("0301000101", text("inputTabId"));
		assertPush("Y");
		Host.find("pushLayId").performClick();
		assertPush("N");
		Host.find("pushLayId").performClick();
		assertPush("Y");
		// The toggle gets a raw down/up pair instead of performClick, and it flips the stored
		// value and the position alike.
		touch(Host.find("pushTogleId"));
		assertPush("N");
		Host.find("leftImgId").performClick();
		Host.settle();
		// Leaving with push off sends it as isSend 0.
		awaitOutput("setlogin: isSend 0 for user 1001");
	}

	@Test
	public void pushNeedsLoginAndNetwork() {
		Host.start(new Intent(Host.app(), UserSetActivity.class));
		Host.find("pushLayId").performClick();
		// The row and the toggle use different not-logged-in texts, and neither one changes the
		// stored N.
		assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
		touch(Host.find("pushTogleId"));
		assertEquals("您未登录", ShadowToast.getTextOfLatestToast());
		assertPush("N");
		noNetwork();
		Host.find("pushLayId").performClick();
		assertEquals(Host.app().getString(R.string.netWrong), ShadowToast.getTextOfLatestToast());
		// The toast is reset so that the second netWrong toast is known to come from the toggle,
		// not the row.
		ShadowToast.reset();
		touch(Host.find("pushTogleId"));
		assertEquals(Host.app().getString(R.string.netWrong), ShadowToast.getTextOfLatestToast());
		Host.idle(1000);
		assertPush("N");
	}

	@Test
	public void failedPushStateToastsAndEndsItsWorker() {
		login("13800000001", "123456");
		Host.find("setImgId").performClick();
		Host.settle();
		// With the server stopped, sending the flipped state on leaving fails and toasts, and the
		// worker that sent it must also end.
		Server.stop();
		Host.find("pushLayId").performClick();
		Host.find("leftImgId").performClick();
		Host.settle();
		awaitToast("推送操作失败,请重试");
		assertNoThreadIn("com.fenlano.pay.utils.FenlanoUtils");
	}

	/** Waits for the threads running the class's code to end; one that never ends fails. */
	static void assertNoThreadIn(String className) {
		// Polls up to 30 rounds of Host.idle(100) before the final check.
		for (int i = 0; i < 30 && threadIn(className); i++) {
			Host.idle(100);
		}
		assertFalse(className, threadIn(className));
	}

	private static boolean threadIn(String className) {
		// Matches on a class-name prefix, so frames of nested or anonymous classes such as
		// FenlanoUtils$1 count too.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement e : stack) {
				if (e.getClassName().startsWith(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The stored state and the toggle on screen agree. */
	private static void assertPush(String state) {
		MyToggle toggle = (MyToggle) Host.find("pushTogleId");
		assertEquals(state, prefs().getString("push", "N"));
		// nowX equals bg_on's width when the toggle is on and 0 when it is off. Any value in
		// between maps to "?", so a half-moved toggle fails both states.
		assertEquals(state, toggle.nowX == toggle.bg_on.getWidth() ? "Y" : toggle.nowX == 0 ? "N" : "?");
	}

	private static void touch(View v) {
		// Both events carry time 0 and no idle follows, so the asserted state must already hold
		// when the up event returns.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}

/*
 * Drives the app's push handling under Robolectric. Each test starts the local Server and launches
 * the host screen, and logs in through the right pane when the case needs it. It then fakes a
 * JPush custom-message broadcast with push and checks the badge, the stored preferences, the
 * posted notification and the screen the notification opens. login and push are static so other
 * test classes reuse them, and Server is stopped after each test.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.FenlanoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A custom push message (MyReceiver) and the push's own screen (TestActivity). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
		Host.launch();
		Host.idle(1000);
		Host.settle();
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	/**
	 * Opens the right pane, moves to the login form, types the account and password, and submits.
	 * It then polls for an access token for up to 200 rounds of Host.idle(100), so a login that
	 * never answers ends the loop instead of hanging. After that it idles 2000 more and settles.
	 */
	static void login() {
		Host.find("rightBtnId").performClick();
		Host.find("loginBtnId").performClick();
		Host.settle();
		((TextView) Host.find("loginEditId")).setText("13800000001");
		((TextView) Host.find("passwordEditId")).setText("123456");
		Host.find("loginBtnId").performClick();
		for (int i = 0; i < 200 && FenlanoUtils.getAccessToken(Host.app()) == null; i++) {
			Host.idle(100);
		}
		Host.idle(2000);
		Host.settle();
	}

	/** What the push service does on a custom message: a broadcast to the app's receiver. */
	static void push(String biaohao, String number) {
		// The intent mimics delivery by the push library: its received-message action, the app's
		// package as category, and the message JSON under the library's MESSAGE extra with
		// content, time, biaohao and number fields.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.addCategory(Host.app().getPackageName());
		intent.putExtra("cn.jpush.android.MESSAGE", "{\"content\":\"表" + biaohao + "余额不足\",\"time\":\"2026-12-01 08:00\","
				+ "\"biaohao\":\"" + biaohao + "\",\"number\":\"" + number + "\"}");
		Host.app().sendBroadcast(intent);
		Host.idle(500);
	}

	/**
	 * Reads every notification posted so far from Robolectric's NotificationManager shadow, afresh
	 * on each call.
	 */
	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void pushBadgesSavesMeterAndNotificationOpensServiceTab() {
		login();
		push("0303000102", "12");
		assertTrue(Host.find("pushLayId").isShown());
		// A pushed number of 12 shows on the badge as "n"; badgeCountsAndLoggedOutPush shows 9
		// as-is and 10 as "n", so counts above 9 collapse to that letter.
		assertEquals("n", ((TextView) Host.find("numberId")).getText().toString());
		// The pushed meter number becomes the current tab number kept in preferences.
		assertEquals("0303000102", FenlanoUtils.getCurrentTabNum(Host.app()));
		assertEquals(1, notifications().size());
		Notification n = notifications().get(0);
		assertEquals("表0303000102余额不足", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// getSavedIntent unwraps the notification's PendingIntent, so the tap can be replayed with
		// Host.start.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ContainerActivity.class.getName(), tap.getComponent().getClassName());
		ActivityGroup opened = (ActivityGroup) Host.start(tap);
		Host.idle(500);
		// The container is an ActivityGroup, so the tab it opened is read from its
		// LocalActivityManager.
		assertTrue(opened.getLocalActivityManager().getCurrentActivity() instanceof NewServiceActivity);
		assertEquals("n", ((TextView) opened.findViewById(R.id.numberId)).getText().toString());
	}

	@Test
	public void badgeCountsAndLoggedOutPush() {
		// Before login, a push posts no notification, shows no badge and leaves is_push false.
		push("0301000101", "5");
		assertTrue(notifications().isEmpty());
		assertFalse(Host.find("pushLayId").isShown());
		assertFalse(FenlanoUtils.getSharePrefefences(Host.app()).getBoolean("is_push", false));

		login();
		push("0301000101", "9");
		assertEquals("9", ((TextView) Host.find("numberId")).getText().toString());
		push("0301000101", "10");
		assertEquals("n", ((TextView) Host.find("numberId")).getText().toString());
	}

	@Test
	public void testActivityLogsPushExtras() {
		// The log is cleared first, so only the lines logged under the JPush tag while
		// TestActivity starts are compared, one per extra and in order.
		ShadowLog.clear();
		Intent intent = new Intent(Host.app(), TestActivity.class);
		intent.putExtra("content", "余额不足").putExtra("time", "2026-12-01 08:00").putExtra("biaohao", "0301000101");
		Host.start(intent);
		StringBuilder logged = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
			logged.append(item.msg).append('\n');
		}
		assertEquals("content: 余额不足\ntime: 2026-12-01 08:00\nbiaohao: 0301000101\n", logged.toString());
	}
}

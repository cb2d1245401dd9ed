/*
 * Exercises ServiceActivity after logging in from the container: the banner image's load and tap,
 * the four inquiry rows, and switching among the inquiry, business and payment sections with their
 * icons. It also covers the push badge cleared by the alarm row, picking a contact for payment,
 * and the toast when the banner request fails. setUp keeps both the container and the service
 * activity so tests can read views on either. Server runs for each test.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.LiMyOnRecentlyClickListener;
import com.fenlano.pay.utils.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The service page ServiceActivity (second banner, inquiry, business and payment sections). */
@RunWith(RobolectricTestRunner.class)
public class ServicePageTest {

	/**
	 * container is the tab host launched first, whose pushLayId badge is checked. service is the
	 * ServiceActivity under test, whose started-for-result intents and results are handled through
	 * its shadow.
	 */
	private Activity container, service;

	@Before
	public void setUp() throws Exception {
		Server.start();
		container = Host.launch();
		Host.idle(1000);
		Host.settle();
		PushTest.login();
		service = Host.start(new Intent(Host.app(), ServiceActivity.class));
		Host.idle(2000);
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	/**
	 * Idles 200 after the click so any resulting start is recorded before it is read.
	 */
	private static void click(String id) {
		Host.find(id).performClick();
		Host.idle(200);
	}

	/** Clicks a row and returns the page it opened (the url extra, or the screen's class name). */
	private static String opened(String id) {
		click(id);
		Intent next = shadowOf(Host.app()).getNextStartedActivity();
		return next.hasExtra("url") ? next.getStringExtra("url") : next.getComponent().getClassName();
	}

	/**
	 * getCreatedFromResId gives the drawable resource the ImageView currently shows, so section
	 * tabs can be compared to R.drawable ids.
	 */
	private static int icon(String id) {
		return shadowOf(((ImageView) Host.find(id)).getDrawable()).getCreatedFromResId();
	}

	/** The width of the banner's picture: the stand-in's is 320 px wide. */
	private static int bannerWidth() {
		// Any drawable that is not a bitmap counts as width 0, so the wait loop keeps polling
		// until a bitmap 320 wide is set.
		Drawable d = ((ImageView) Host.find("bannerImgId")).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
	}

	@Test
	public void bannerTabsAndRowsOpenTheirPages() {
		// Polls up to 200 rounds of Host.idle(100) for the banner picture.
		for (int i = 0; i < 200 && bannerWidth() != 320; i++) {
			Host.idle(100);
		}
		assertEquals(320, bannerWidth());
		assertEquals("http://app.meterpay.example/wap/fuwu.aspx", opened("bannerImgId"));

		assertEquals(UrlUtils.recordURL, opened("balanceButton"));
		assertEquals(UrlUtils.xiaofeimingxiURL, opened("recordButton"));
		assertEquals(UrlUtils.yongliangmingxi_URL, opened("monthButton"));
		assertEquals(UrlUtils.messageURL, opened("informationButton"));

		// Choosing a section shows its panel and hides the previous one. The chosen tab's icon
		// turns to its selected drawable while the others revert, for example business shows yew2
		// and inquiry goes back to find.
		click("business");
		assertTrue(Host.find("serverbusId").isShown());
		assertFalse(Host.find("serverInqId").isShown());
		assertEquals(R.drawable.yew2, icon("business"));
		assertEquals(R.drawable.find, icon("inquiry"));
		assertEquals(UrlUtils.biaojubiaoxiuERURL, opened("biaojubaoxiuButton"));
		assertEquals(UrlUtils.swithERURL, opened("switchButton"));
		assertEquals(UrlUtils.phoneERURL, opened("phoneButton"));
		assertEquals(ModifyPasswordActivity.class.getName(), opened("lockRayId"));

		click("payment");
		assertTrue(Host.find("serverPayId").isShown());
		assertFalse(Host.find("serverbusId").isShown());
		assertEquals(R.drawable.jiaof2, icon("payment"));

		click("inquiry");
		assertTrue(Host.find("serverInqId").isShown());
		assertFalse(Host.find("serverPayId").isShown());
		assertEquals(R.drawable.find2, icon("inquiry"));

		// a row given a screen instead of a page opens that screen with its title
		Host.find("recordButton").setOnClickListener(new LiMyOnRecentlyClickListener(service, "设置", UserSetActivity.class));
		click("recordButton");
		Intent next = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(UserSetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("设置", next.getStringExtra("title"));
	}

	@Test
	public void alarmRowClearsPushBadge() {
		// A push of 3 shows this page's badge with 3.
		PushTest.push("0301000101", "3");
		assertTrue(Host.find("pushLay2Id").isShown());
		assertEquals("3", ((TextView) Host.find("number2Id")).getText().toString());
		assertEquals(UrlUtils.alarm_infamationURL, opened("totalButton"));
		// Opening the alarm page makes both this page's badge and the container's INVISIBLE, not
		// GONE. It also stores is_push as false; with true as the getBoolean default, the value
		// must have been written.
		assertEquals(View.INVISIBLE, Host.find("pushLay2Id").getVisibility());
		assertEquals(View.INVISIBLE, container.findViewById(R.id.pushLayId).getVisibility());
		assertFalse(FenlanoUtils.getSharePrefefences(Host.app()).getBoolean("is_push", true));
	}

	@Test
	public void pickedContactFillsNumberAndName() {
		// Registers PaymentTest.Contacts as the contacts provider, so the picked contact URI with
		// id 7 resolves to a number and a name.
		Robolectric.setupContentProvider(PaymentTest.Contacts.class, ContactsContract.AUTHORITY);
		click("payment");
		click("xuanzeLayId");
		// No contacts app runs, so the pick is answered by hand with receiveResult after checking
		// that it is an ACTION_PICK.
		ShadowActivity.IntentForResult pick = shadowOf(service).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(service).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("13812345678", ((TextView) Host.find("xuanzeText2Id")).getText().toString());
		assertEquals("王五", ((TextView) Host.find("nameId")).getText().toString());
	}

	@Test
	public void failedBannerRequestShowsToast() {
		// With the server stopped before a second ServiceActivity starts, the banner request
		// fails. The loop waits up to 200 rounds for the ioException text to become the latest
		// toast.
		Server.stop();
		Host.start(new Intent(Host.app(), ServiceActivity.class));
		String failed = Host.app().getString(R.string.ioException);
		for (int i = 0; i < 200 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Host.idle(100);
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Tests of the payment panel on the home tab's right pane. Meter, recharge type, amount and card
 * password are checked in order, a bank payment posts its JSON to the pay page, and a picked
 * contact's number goes into the meter field. PostShadow records the URL and form data the web
 * view posts. Contacts is a content provider registered under the contacts authority to answer the
 * pick. click idles after each tap so the panel updates before the next check.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.CommonUtil;
import com.fenlano.pay.utils.FenlanoUtils;
import com.fenlano.pay.utils.UrlUtils;
import com.fenlano.pay.widgets.SlidingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The payment panel of the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewTest.PostShadow.class)
public class PaymentTest {

	@After
	public void tearDown() {
		Server.stop();
	}

	static void click(String idName) {
		Host.find(idName).performClick();
		Host.idle(400);
	}

	static void type(String idName, String text) {
		((TextView) Host.find(idName)).setText(text);
	}

	static String text(String idName) {
		return ((TextView) Host.find(idName)).getText().toString();
	}

	/** Taps the pay button and checks the toast and that the view named shakes. */
	static void refused(String toast, String shaken) {
		Host.find(shaken).clearAnimation();
		Host.find("lijiczTextId").performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertNotNull(shaken, Host.find(shaken).getAnimation());
	}

	@Test
	public void homePanelAfterLoginPaysByBankOnPayPage() throws Exception {
		Server.start();
		Host.launch();
		Host.idle(1000);
		click("biaojuImgId");
		assertTrue(SlidingView.isRightOpen);
		// Before login the pane opens but the pay form stays hidden. The panel's login button
		// leads to the login screen.
		assertFalse(Host.find("serverPayId").isShown());
		click("loginBtnId");
		Host.settle();
		type("loginEditId", "13800000001");
		type("passwordEditId", "123456");
		click("loginBtnId");
		Host.idle(2000);
		Host.settle();

		click("biaojuImgId");
		// After login the form is shown and the container title changes.
		assertTrue(Host.find("serverPayId").isShown());
		assertEquals("表具充值", ContainerActivity.tv_title.getText().toString());
		// rggkRayId opens the type choices. The amount list has 5 entries, and entry 1 sets 50 元.
		click("rggkRayId");
		click("wangyinTextId");
		assertEquals("网银充值", text("xuanzeTextId"));
		type("xuanzeText2Id", "0301000101");
		click("sjRayId");
		ListView amounts = (ListView) Host.find("listView1Id");
		assertTrue(amounts.isShown());
		assertEquals(5, amounts.getCount());
		amounts.getChildAt(1).performClick();
		assertEquals("50 元", text("xuanzeText3Id"));

		click("lijiczTextId");
		Intent pay = shadowOf(Host.app()).peekNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("网银充值", pay.getStringExtra("title"));
		// Tapping pay stores the meter number and starts the web page. The page posts data JSON to
		// payPage with the token, meter, amount 50 and cztype 1.
		assertEquals("0301000101", CommonUtil.getBiaohao(Host.app()));
		assertTrue(Host.settle() instanceof WebViewActivity);
		Host.idle(500);
		assertEquals(UrlUtils.payPage, WebViewTest.PostShadow.url);
		assertEquals("data={\"token\":\"" + FenlanoUtils.getAccessToken(Host.app())
				+ "\",\"czmeter\":\"0301000101\",\"czmoney\":\"50\",\"cztype\":\"1\"}", WebViewTest.PostShadow.data);
	}

	@Test
	public void payButtonChecksMeterTypeAmountAndCardPassword() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network, opening the amounts gives the network toast. With the network
		// restored, it gives the loading toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		click("biaojuImgId");
		click("sjRayId");
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(net);
		click("sjRayId");
		assertEquals("请稍等,正在努力加载网络数据...", ShadowToast.getTextOfLatestToast());

		// Each missing field is refused in order, and the field it names shakes. The meter number
		// is stored even when a later check refuses.
		refused("请输入表号!", "xuanzeText2Id");
		type("xuanzeText2Id", "0301000101");
		refused("请选择充值类型!", "xuanzeTextId");
		assertEquals("0301000101", CommonUtil.getBiaohao(Host.app()));
		click("rggkRayId");
		click("wangyinTextId");
		refused("请选择充值金额!", "xuanzeText3Id");
		click("rggkRayId");
		// The card type hides the amount row and asks for a card password instead. Its intent
		// carries the card password as czguaguaka and cztype 2.
		click("chongzhiTextId");
		assertFalse(Host.find("shoujiaLayId").isShown());
		refused("请输入充值卡密码!", "srszText2Id");
		type("srszText2Id", "12345678");
		click("lijiczTextId");
		Intent pay = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(UrlUtils.payPage, pay.getStringExtra("url"));
		assertEquals("充值卡充值", pay.getStringExtra("title"));
		assertEquals("payKey", pay.getStringExtra("payKey"));
		assertEquals("0301000101", pay.getStringExtra("czmeter"));
		assertEquals("12345678", pay.getStringExtra("czguaguaka"));
		assertEquals(2, pay.getIntExtra("cztype", 0));
	}

	/** The phone's contacts: contact 7 with one number written with a dash and a space. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c;
			if (uri.getPath().startsWith("/contacts/")) {
				c = new MatrixCursor(new String[] { "_id", "display_name" });
				c.addRow(new Object[] { "7", "王五" });
			} else {
				c = new MatrixCursor(new String[] { "data1" });
				if (selection.equals("contact_id = 7")) {
					c.addRow(new Object[] { "138-1234 5678" });
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactPickPutsNumberDigitsOnlyIntoMeterField() throws Exception {
		HomeTest.login();
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		click("biaojuImgId");
		// The provider is registered before the pick so the home tab's contact query lands here.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		click("xuanzeLayId");
		Intent pick = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		// The group hands the picked contact to its embedded activity, the home tab.
		((MainActivity) container.getLocalActivityManager().getCurrentActivity()).onActivityResult(0,
				Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		// The dash and the space are dropped, leaving the 11 digits.
		assertEquals("13812345678", text("xuanzeText2Id"));
	}
}

/*
 * Checks the home screen's recent list and search box. Opening an entry puts it in the recent
 * list, latest first and each title once. Tapping a recent or search row opens its page, or only
 * toasts when logged out. The search list filters the fixed entries by title and hides again on a
 * pick, on cancel or on back. HomeTest supplies login, click, back and assertPage, and Server is
 * stopped after each test.
 */
package com.fenlano.pay.ui;

import static com.fenlano.pay.ui.HomeTest.assertPage;
import static com.fenlano.pay.ui.HomeTest.back;
import static com.fenlano.pay.ui.HomeTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.SearchBean;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.UrlUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The recent list in the left pane and the search box. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchTest {

	@After
	public void tearDown() {
		Server.stop();
	}

	private static ListView list(String idName) {
		return (ListView) Host.find(idName);
	}

	/**
	 * Joins the row titles into one string, so a single comparison checks both content and order.
	 * Rows are read as SearchBean, otherwise cast to RecentlyRecord, so any other item type throws
	 * a ClassCastException.
	 */
	private static String titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			titles.add(item instanceof SearchBean ? ((SearchBean) item).title : ((RecentlyRecord) item).recentlyTitle);
		}
		return titles.toString();
	}

	/**
	 * performItemClick with a null view still fires the list's item listener for that position.
	 * The idle of 500 lets the started screen or toast be recorded.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(null, position, position);
		Host.idle(500);
	}

	/**
	 * A down and an up 50 ms apart at (5,5) inside the view act as a tap, for views such as the
	 * search box that are driven by touch here rather than by performClick.
	 */
	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.idle(500);
	}

	@Test
	public void recentListShowsOpenedPageAndReopensIt() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		ListView recent = list("recentklyListViewId");
		// A fresh launch starts with an empty recent list.
		assertEquals(0, recent.getAdapter().getCount());
		click("yueImgId");
		Host.idle(1000);
		assertEquals("[余额查询]", titles(recent));
		assertEquals(R.drawable.yecx_2, ((RecentlyRecord) recent.getAdapter().getItem(0)).recentlyImgRes);
		Host.find("leftBtnId").performClick();
		tap(recent, 0);
		assertPage(shadowOf(Host.app()).getNextStartedActivity(), UrlUtils.account_balanceURL, "余额查询");
		// Clicking cancelFramId empties the list, and the relaunch below shows that it stays
		// empty.
		Host.find("cancelFramId").performClick();
		Host.idle(1000);
		assertEquals(0, recent.getAdapter().getCount());
		Host.launch();
		Host.idle(1000);
		assertEquals(0, list("recentklyListViewId").getAdapter().getCount());
	}

	@Test
	public void recentListPutsLastFirstOnceAndNeedsLoginForPages() {
		Host.launch();
		Host.idle(1000);
		ListView recent = list("recentklyListViewId");
		click("yueImgId");
		back();
		click("setImgId");
		Host.idle(1000);
		// The most recently opened entry leads: after 余额查询 and then 设置, 设置 is first.
		assertEquals("[设置, 余额查询]", titles(recent));
		click("yueImgId");
		back();
		Host.idle(1000);
		// Reopening 余额查询 moves it to the front rather than adding a second row.
		assertEquals("[余额查询, 设置]", titles(recent));
		tap(recent, 0);
		// Logged out, a web-page entry only toasts and starts nothing, while the settings screen
		// at position 1 still opens.
		assertEquals("您还没有登录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		tap(recent, 1);
		assertEquals(UserSetActivity.class.getName(),
				shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchBoxOpensTheEntryFound() throws Exception {
		HomeTest.login();
		Host.launch();
		Host.idle(1000);
		ListView found = list("searchListViewId");
		touch(Host.find("findEditId"));
		assertEquals(View.VISIBLE, found.getVisibility());
		((EditText) Host.find("findEditId")).setText("记录");
		// Filtering is synchronous: the adapter is read right after setText, with no idle.
		assertEquals("[充值记录]", titles(found));
		tap(found, 0);
		assertPage(shadowOf(Host.app()).getNextStartedActivity(), UrlUtils.recordURL, "充值记录");
		// Picking a result hides the list and empties the box.
		assertEquals(View.GONE, found.getVisibility());
		assertEquals("", ((EditText) Host.find("findEditId")).getText().toString());
	}

	@Test
	public void searchFiltersByTitleNeedsLoginAndCloses() {
		Host.launch();
		Host.idle(1000);
		ListView found = list("searchListViewId");
		EditText edit = (EditText) Host.find("findEditId");
		touch(edit);
		// Touching the empty box lists all 14 entries, and clearing a filter restores the full 14.
		assertEquals(14, found.getAdapter().getCount());
		edit.setText("累计");
		assertEquals("[累计充值, 累计消费, 累计用量]", titles(found));
		edit.setText("");
		assertEquals(14, found.getAdapter().getCount());
		edit.setText("累计");
		tap(found, 1);
		assertEquals("您还没有登录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		assertEquals(View.GONE, found.getVisibility());

		// The cancel label 取消 is among Host.texts only while searchCancelId is visible.
		assertFalse(Host.texts().contains("取消"));
		touch(edit);
		assertEquals(View.VISIBLE, Host.find("searchCancelId").getVisibility());
		assertTrue(Host.texts().contains("取消"));
		Host.find("searchCancelId").performClick();
		Host.idle(500);
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(View.GONE, Host.find("searchCancelId").getVisibility());
		assertFalse(Host.texts().contains("取消"));
		touch(edit);
		// Back while the list is open closes the list as well.
		back();
		assertEquals(View.GONE, found.getVisibility());
	}
}

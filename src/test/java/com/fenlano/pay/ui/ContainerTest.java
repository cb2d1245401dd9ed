/*
 * Launches the app's container through Host and drives its tab buttons, select bar, sliding panes
 * and back key. It checks which page the container's LocalActivityManager embeds in
 * totalGroupLayoutId, the static open flags on SlidingView, toasts, and how many observers and
 * receivers the container registers. A fresh server from Server.start is up for each test and
 * stopped after it. Each action is followed by a short Host.idle, so posted work runs before the
 * asserts read state.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.widgets.SlidingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The bottom tabs and the select bar switch the embedded page; the panes; back. */
@RunWith(RobolectricTestRunner.class)
public class ContainerTest {

	@Before
	public void startServer() throws Exception {
		Server.start();
	}

	@After
	public void stopServer() {
		Server.stop();
	}

	private static void click(Activity container, int id) {
		// performClick returns true only when a click listener ran, so a view that ignores clicks
		// fails here.
		assertTrue(container.findViewById(id).performClick());
		Host.idle(300);
	}

	private static void back(Activity container) {
		// Sends both down and up, as a real key press does; the 300 ms idle lets the handlers'
		// posted work run.
		container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.idle(300);
	}

	/** The left and right panes: the roots of their layouts under the sliding menu. */
	private static View pane(Activity container, int idInside) {
		View v = container.findViewById(idInside);
		// Climbs from a view the pane contains up to its direct child of slidingMenu. The id
		// passed must lie inside slidingMenu.
		while (v.getParent() != container.findViewById(R.id.slidingMenu)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void tabsAndSelectBarEmbedTheirPagesAndTheButtonsOpenAndCloseThePanes() {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		ViewGroup group = (ViewGroup) container.findViewById(R.id.totalGroupLayoutId);
		int[] tabs = { R.id.productBtnId, R.id.serviceBtnId, R.id.mainImgBtnId, R.id.customBtnId, R.id.moreImgBtnId };
		// The first five ids are the tabs; the next five are select-bar items, mapped by i % 5 to
		// the same pages and tabs. For example, ids[5] = shangpLayId must embed ProductActivity
		// and select productBtnId.
		int[] ids = { tabs[0], tabs[1], tabs[2], tabs[3], tabs[4],
				R.id.shangpLayId, R.id.fuwuLayId, R.id.mainImgBtnId, R.id.kefuLayId, R.id.moreLayId };
		Class<?>[] pages = { ProductActivity.class, NewServiceActivity.class, MainActivity.class, CustomActivity.class,
				MoreActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(container, ids[i]);
			Activity page = container.getLocalActivityManager().getCurrentActivity();
			assertEquals(pages[i % pages.length], page.getClass());
			// Exactly one child means the previous page's decor view was replaced, not stacked
			// under the new one.
			assertEquals(1, group.getChildCount());
			assertSame(page.getWindow().getDecorView(), group.getChildAt(0));
			assertTrue(container.findViewById(tabs[i % tabs.length]).isSelected());
		}

		// Each pane is located through a view it holds: the recent list for the left pane, the
		// login button for the right.
		View left = pane(container, R.id.recentklyListViewId);
		View right = pane(container, R.id.loginBtnId);
		click(container, R.id.leftBtnId);
		// Each side button toggles its own pane. The first click opens it with the other pane
		// hidden, and the second click closes it.
		assertTrue(SlidingView.isLeftOpen && left.isShown());
		assertFalse(right.isShown());
		click(container, R.id.leftBtnId);
		assertFalse(SlidingView.isLeftOpen || left.isShown());
		click(container, R.id.rightBtnId);
		assertTrue(SlidingView.isRightOpen && right.isShown());
		assertFalse(left.isShown());
		click(container, R.id.rightBtnId);
		assertFalse(SlidingView.isRightOpen || right.isShown());
	}

	@Test
	public void backClosesAnOpenPaneFirstThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		// Drops toasts raised during launch, so the counts below count only back presses.
		ShadowToast.reset();
		click(container, R.id.rightBtnId);
		back(container);
		assertFalse(SlidingView.isRightOpen || container.findViewById(R.id.loginBtnId).isShown());
		click(container, R.id.leftBtnId);
		back(container);
		assertFalse(SlidingView.isLeftOpen);
		// Back presses that close a pane raise no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		back(container);
		// With no pane open, the first back shows the clickMore toast instead of finishing.
		assertEquals(container.getString(R.string.clickMore), ShadowToast.getTextOfLatestToast());
		// Sleeps on the wall clock, not the looper, so the two-second window really passes and the
		// next back counts as a first press again.
		Thread.sleep(2100);
		back(container);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(container.isFinishing());
		// A back right after the second toast falls within the window and finishes the container.
		back(container);
		assertTrue(container.isFinishing());
	}

	/** The observers of the recent and web-data tables and the push message receivers. */
	private static List<Integer> registered() {
		// Three counts in order: observers of the recent-records URI, observers of the web-data
		// refresh URI, and receivers matching MESSAGE_RECEIVED_ACTION.
		ShadowContentResolver r = shadowOf(Host.app().getContentResolver());
		return Arrays.asList(
				r.getContentObservers(Uri.parse("content://com.fenlano.pay.provide.providers.recently/fenlano_record_table")).size(),
				r.getContentObservers(Uri.parse(
						"content://com.fenlano.pay.provide.providers.DetailWebDataProvider/fenlano_refresh_webdata_table")).size(),
				shadowOf(Host.app()).getReceiversForIntent(new Intent(ContainerActivity.MESSAGE_RECEIVED_ACTION)).size());
	}

	@Test
	public void reinitKeepsOneOfEachListenerAndDestroyReleasesThem() {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		assertEquals(Arrays.asList(1, 1, 1), registered());
		// Sends handler message -11, treated here as a reinit. The counts staying at one each show
		// the init registered nothing twice.
		container.handler.sendEmptyMessage(-11);
		Host.idle(500);
		assertEquals(Arrays.asList(1, 1, 1), registered());
		// finish followed by settle runs the destroy, after which all three counts must be zero.
		container.finish();
		Host.settle();
		assertEquals(Arrays.asList(0, 0, 0), registered());
	}
}

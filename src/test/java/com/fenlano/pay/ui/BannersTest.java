/*
 * Drives the home page's carousel and ad list against the local server that Server.start launches.
 * It checks three things: the rows stored in bannerurl_table and guanggao_table, the pictures in
 * the image cache, and what the views show. Each test gets a fresh server in startServer and loses
 * it in stopServer. The expected rows embed that server's per-test /files/ address, so row can
 * only be called once startServer has run. Every wait is a capped poll around Host.idle, so a test
 * that never gets its data fails on its asserts instead of hanging.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.pay.db.DBFactory;
import com.fenlano.pay.db.DBListener;
import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;
import com.fenlano.pay.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home page's carousel (getbanners) and ads (getguanggao) from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {

	/**
	 * Expected prefix of every stored link. Unlike the picture address, it does not change with
	 * the server's port.
	 */
	private static final String WAP = "http://app.meterpay.example/wap/";
	/**
	 * Set anew in each test because each server start takes a different free port; row reads it
	 * for the picture field.
	 */
	private String files;

	@Before
	public void startServer() throws Exception {
		files = Server.start() + "/files/";
	}

	@After
	public void stopServer() {
		Server.stop();
	}

	/**
	 * Covers two launches. The first fetches the lists and caches their pictures. The second shows
	 * trimmed stored rows at once, answers taps with those rows, and later restores the full
	 * lists.
	 */
	@Test
	public void firstStartFetchesStoresAndShowsThemNextStartShowsStoredRowsAndRefreshesLater() {
		// the stand-in's data.json, as stored: title|link|picture
		List<String> carousel = Arrays.asList(row("网上缴费更便捷", "huodong1", "banner1"),
				row("节约用水从我做起", "huodong2", "banner2"), row("安全用电小常识", "huodong3", "banner3"));
		List<String> ads = Arrays.asList(row("充值送好礼", "guanggao1", "ad1"), row("智能表具介绍", "guanggao2", "ad2"));

		MainActivity home = launchHome();
		// Polls up to 150 × 200 ms of looper time until every picture of both lists is cached and
		// the ad list shows both ads with bitmaps. The asserts after it then report whatever is
		// still missing.
		for (int i = 0; i < 150 && !(saved(carousel) && saved(ads) && adsShown(home, ads)); i++) {
			Host.idle(200);
		}
		assertEquals(carousel, rows("bannerurl_table"));
		assertEquals(ads, rows("guanggao_table"));
		assertTrue(saved(carousel) && saved(ads));
		assertTrue(adsShown(home, ads));
		assertEquals(3, pager(home).getAdapter().getCount());

		// next start: the stored rows (cut short here) are shown at once, then the tables are refreshed
		DBListener db = DBFactory.getDbListener(Host.app());
		// Trims the stored carousel to two rows and the ads to one. Two pages and one ad on the
		// next launch can then only come from the stored rows, not from a new fetch.
		db.updateBannerUrl("bannerurl_table", db.getBannerUrl("bannerurl_table").subList(0, 2));
		db = DBFactory.getDbListener(Host.app());
		db.updateBannerUrl("guanggao_table", db.getBannerUrl("guanggao_table").subList(0, 1));
		home = launchHome();
		// Checked against the trimmed ad list. If the refresh redraws the list with both ads
		// first, the child count no longer matches and the asserts below fail.
		for (int i = 0; i < 100 && !(pager(home).getAdapter() != null && adsShown(home, ads.subList(0, 1))); i++) {
			Host.idle(100);
		}
		assertEquals(2, pager(home).getAdapter().getCount());
		assertTrue(adsShown(home, ads.subList(0, 1)));
		// The page on show must already hold a bitmap. Tapping it must open the first carousel row
		// in WebViewActivity, with that row's link as url and its title as title.
		ImageView page = currentPage(home);
		assertTrue(page.getDrawable() instanceof BitmapDrawable);
		page.performClick();
		assertOpens(carousel.get(0));
		((LinearLayout) home.findViewById(R.id.guanggaoLayId)).getChildAt(0).findViewById(R.id.guangaoImgId)
				.performClick();
		assertOpens(ads.get(0));
		// After showing the stored rows, the app fetches again. This waits up to 100 × 200 ms for
		// both tables to equal the full lists once more.
		for (int i = 0; i < 100 && !(rows("bannerurl_table").equals(carousel) && rows("guanggao_table").equals(ads)); i++) {
			Host.idle(200);
		}
		assertEquals(carousel, rows("bannerurl_table"));
		assertEquals(ads, rows("guanggao_table"));
	}

	@Test
	public void carouselSwipedToItsLastPageTurnsBack() {
		MainActivity home = launchHome();
		for (int i = 0; i < 100 && pager(home).getAdapter() == null; i++) {
			Host.idle(100);
		}
		// Item 2 is the last of the three pages. After 6 s of looper time the pager is expected on
		// item 1, having turned back instead of staying at the end.
		pager(home).setCurrentItem(2);
		Host.idle(6000);
		assertEquals(1, pager(home).getCurrentItem());
	}

	@Test
	public void listsFetchedAfterTheHomeTabIsDestroyedAreStored() {
		// Marks external storage as mounted before the container is built, so code that checks the
		// storage state sees it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// not shown, so the main looper has run nothing of the fetch before the destroy
		Robolectric.buildActivity(ContainerActivity.class).create().start().resume().pause().stop().destroy();
		// Polls until 3 carousel rows + 2 ads = 5 rows are stored, at most 100 × 100 ms, even
		// though the home tab was already destroyed.
		for (int i = 0; i < 100 && rows("bannerurl_table").size() + rows("guanggao_table").size() < 5; i++) {
			Host.idle(100);
		}
		assertEquals(3, rows("bannerurl_table").size());
		assertEquals(2, rows("guanggao_table").size());
	}

	private String row(String title, String page, String picture) {
		// Builds a row in the stored title|link|picture form. For example, row("a", "huodong1",
		// "banner1") gives "a|" + WAP + "huodong1.aspx|" + files + "banner1.png".
		return title + "|" + WAP + page + ".aspx|" + files + picture + ".png";
	}

	private static MainActivity launchHome() {
		// getNextStartedActivity removes what it returns, so this drains every start left by
		// earlier steps. assertOpens then sees only what the taps after this launch ask for.
		while (shadowOf(Host.app()).getNextStartedActivity() != null) {
			// drop what an earlier start asked for
		}
		ContainerActivity container = (ContainerActivity) Host.launch();
		// The home page is the activity the container's LocalActivityManager currently embeds, not
		// the activity on top.
		return (MainActivity) container.getLocalActivityManager().getCurrentActivity();
	}

	private static List<String> rows(String table) {
		List<String> rows = new ArrayList<String>();
		for (BannerInfo b : DBFactory.getDbListener(Host.app()).getBannerUrl(table)) {
			// Joins each stored BannerInfo into the same title|link|picture string that row
			// builds, so whole lists compare with equals in table order.
			rows.add(b.title + "|" + b.hrefUrl + "|" + b.picUrl);
		}
		return rows;
	}

	/** Each row's picture is in the image cache, named by the MD5 of its address. */
	private static boolean saved(List<String> rows) {
		for (String row : rows) {
			// The picture address is the third field. The bar is escaped because split takes a
			// regular expression.
			String url = row.split("\\|")[2];
			// Returns false at the first picture missing from the cache. An empty list yields
			// true.
			if (!new File(Host.app().getCacheDir(), "shuangdl/images/" + CommonUtil.getMD5(url)).exists()) {
				return false;
			}
		}
		return true;
	}

	/** The ad list shows these rows' titles, each with its picture. */
	private static boolean adsShown(MainActivity home, List<String> rows) {
		LinearLayout list = (LinearLayout) home.findViewById(R.id.guanggaoLayId);
		// A count mismatch returns false at once, so a list still holding the previous number of
		// ads reads as not yet shown.
		if (list.getChildCount() != rows.size()) {
			return false;
		}
		for (int i = 0; i < rows.size(); i++) {
			View item = list.getChildAt(i);
			if (!((TextView) item.findViewById(R.id.guanggaoTextId)).getText().toString()
					.equals(rows.get(i).split("\\|")[0])
					|| !(((ImageView) item.findViewById(R.id.guangaoImgId)).getDrawable() instanceof BitmapDrawable)) {
				return false;
			}
		}
		return true;
	}

	private static ViewPager pager(MainActivity home) {
		return (ViewPager) home.findViewById(R.id.viewpageId);
	}

	/** The carousel's page on show: the one whose picture was asked for and that answers a tap. */
	private static ImageView currentPage(MainActivity home) {
		ViewPager pager = pager(home);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Takes the first of the pager's child views that has a click listener as the page on
			// show.
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no carousel page answers a tap");
	}

	private static void assertOpens(String row) {
		// Reads the next recorded activity start, which must target WebViewActivity and carry the
		// row's link and title as extras.
		Intent intent = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(row.split("\\|")[1], intent.getStringExtra("url"));
		assertEquals(row.split("\\|")[0], intent.getStringExtra("title"));
	}
}

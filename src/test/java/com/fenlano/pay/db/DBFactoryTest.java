/*
 * Checks the app's data layer under Robolectric, through DBFactory's listener and through the
 * content resolver as the screens reach it. Before each test, a step polls until the default
 * recent table is seeded by another thread. Each test then covers one area: the recent list and
 * its icons, provider URIs naming one row, the banner and ad tables, and per-title like, dislike
 * and share state.
 */
package com.fenlano.pay.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.RecentlyRecord;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.ui.R;
import com.fenlano.pay.ui.UserSetActivity;
import com.fenlano.pay.utils.FenlanoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's tables through DBFactory, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class DBFactoryTest {

	/** Waits for GlobleData's first-run thread to seed the default recent table. */
	@Before
	public void waitForSeeding() throws Exception {
		// The target count comes from FenlanoUtils.getDefaultTableDatas rather than a fixed
		// number.
		int expected = FenlanoUtils.getDefaultTableDatas(Host.app()).size();
		// Polls every 50 ms for at most 200 rounds, about 10 seconds. The assert after the loop
		// fails the test if seeding has not finished by then.
		for (int i = 0; i < 200 && defaultRows() != expected; i++) {
			Thread.sleep(50);
		}
		assertEquals(expected, defaultRows());
	}

	private static int defaultRows() {
		Cursor c = new DataBaseHelper(Host.app()).getReadableDatabase()
				.rawQuery("SELECT * FROM " + DataConfig.DEFAULT_RECORDER, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	private static RecentlyRecord record(String title, String url, Class<UserSetActivity> clazz) {
		RecentlyRecord r = new RecentlyRecord();
		r.recentlyTitle = title;
		r.recentlyUrl = url;
		r.clazz = clazz;
		return r;
	}

	@Test
	public void recentRecordsTakeTheDefaultIconNewestFirstWithoutDuplicates() {
		DBListener db = DBFactory.getDbListener(Host.app());
		String czjl = Host.app().getString(R.string.czjl);
		// The same title is recorded again after another one, to show the repeat moves it to the
		// front instead of adding a row.
		db.updateRecentData(record(czjl, "http://h/czjl", null));
		db.updateRecentData(record(Host.app().getString(R.string.ljyl), null, UserSetActivity.class));
		db.updateRecentData(record(czjl, "http://h/czjl", null));
		List<RecentlyRecord> records = DBFactory.getDbListener(Host.app()).selectRecentlyDatas();
		// Two rows, not three: the repeated title replaced its earlier row, and the newest write
		// comes first.
		assertEquals(2, records.size());
		assertEquals(czjl, records.get(0).recentlyTitle);
		// The record gave no icon, so the listener must fill it in from the title.
		assertEquals(R.drawable.czjl_2, records.get(0).recentlyImgRes);
		assertEquals("http://h/czjl", records.get(0).recentlyUrl);
		assertNull(records.get(0).clazz);
		assertEquals(R.drawable.ljyl_2, records.get(1).recentlyImgRes);
		assertEquals(UserSetActivity.class, records.get(1).clazz);
		try {
			DBFactory.getDbListener(Host.app()).updateRecentData(record("没有的标题", null, null));
			fail();
		} catch (RuntimeException e) {
			// a title that the default table doesn't hold has no icon
		}
		DBFactory.getDbListener(Host.app()).deleteAllRecentlys();
		assertEquals(0, DBFactory.getDbListener(Host.app()).selectRecentlyDatas().size());
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/** A row's own URI (one recent record, the web-data flag) with a further selection of its own. */
	@Test
	public void singleRowUrisKeepTheSelectionAndAllItsArguments() {
		ContentResolver resolver = Host.app().getContentResolver();
		// Each pair is a provider path and one of its text columns; both providers go through the
		// same steps.
		String[][] tables = { { "recently/fenlano_record_table", "recentchar" },
				{ "DetailWebDataProvider/fenlano_refresh_webdata_table", "isrefresh" } };
		for (String[] t : tables) {
			ContentValues values = new ContentValues();
			values.put(t[1], "A");
			Uri table = Uri.parse("content://com.fenlano.pay.provide.providers." + t[0]);
			// The first insert is a neighbour row. It must survive the single-row update and
			// delete, which the last assert checks.
			resolver.insert(table, values);
			Uri row = resolver.insert(table, values);
			String id = row.getLastPathSegment();
			// The row URI's own _id limit must combine with the caller's selection, and both of
			// the caller's arguments must bind in order.
			assertEquals(1, count(resolver.query(row, null, t[1] + " = ? and _id = ?", new String[] { "A", id }, null)));
			assertEquals(1, count(resolver.query(row, null, t[1] + " is not null", null, null)));
			values.put(t[1], "B");
			// The or-selection would also match the neighbour, yet update must return 1 because
			// the URI limits it to its own row.
			assertEquals(1, resolver.update(row, values, t[1] + " = ? or " + t[1] + " = ?", new String[] { "Z", "A" }));
			assertEquals(1, resolver.delete(row, t[1] + " = 'B'", null));
			// After the delete the row URI finds nothing, while the neighbour still holds A.
			assertEquals(0, count(resolver.query(row, null, null, null, null)));
			assertEquals(1, count(resolver.query(table, null, t[1] + " = 'A'", null, null)));
		}
	}

	private static BannerInfo banner(String title) {
		BannerInfo b = new BannerInfo();
		b.title = title;
		b.picUrl = "http://h/" + title + ".png";
		b.hrefUrl = "http://h/" + title;
		return b;
	}

	private static List<String> rows(List<BannerInfo> infos) {
		List<String> rows = new ArrayList<String>();
		for (BannerInfo b : infos) {
			// Flattens each banner to "title picUrl hrefUrl" so a list can be compared, order
			// included, with one assertEquals.
			rows.add(b.title + " " + b.picUrl + " " + b.hrefUrl);
		}
		return rows;
	}

	@Test
	public void bannerAndAdTablesKeepTheirOwnRowsAndUpdateReplaces() {
		DBListener db = DBFactory.getDbListener(Host.app());
		db.insertBannerUrl(DataConfig.BANNERURL, Arrays.asList(banner("a"), banner("b")));
		// BANNERURL and GUANGGAO are separate stores; writing one must not touch the other.
		db.insertBannerUrl(DataConfig.GUANGGAO, Arrays.asList(banner("g")));
		assertEquals(Arrays.asList("a http://h/a.png http://h/a", "b http://h/b.png http://h/b"),
				rows(db.getBannerUrl(DataConfig.BANNERURL)));
		assertEquals(Arrays.asList("g http://h/g.png http://h/g"), rows(db.getBannerUrl(DataConfig.GUANGGAO)));
		// update replaces the whole BANNERURL list (a and b gone, only c), and the size check
		// shows GUANGGAO still has its one row.
		db.updateBannerUrl(DataConfig.BANNERURL, Arrays.asList(banner("c")));
		assertEquals(Arrays.asList("c http://h/c.png http://h/c"), rows(db.getBannerUrl(DataConfig.BANNERURL)));
		assertEquals(1, db.getBannerUrl(DataConfig.GUANGGAO).size());
	}

	@Test
	public void userRowsKeepLikeDislikeShareStatePerTitle() {
		DBListener db = DBFactory.getDbListener(Host.app());
		assertFalse(db.findUserTokenIsExit("tk"));
		// the login stores the user and his row
		FenlanoUtils.saveToke2Native(Host.app(), new UserBean("7", "tk", "13800000001"), "123456",
				new Handler(Looper.getMainLooper()));
		assertTrue(db.findUserTokenIsExit("tk"));
		// A stored user has no row for a title until insertThisTitleData adds one, and a null
		// token finds nothing.
		assertNull(db.findCurrentUserInfo("页面", "tk"));
		assertNull(db.findCurrentUserInfo("页面", null));

		db.insertThisTitleData("页面", "tk");
		UserBean row = db.findCurrentUserInfo("页面", "tk");
		// A new title row copies the user's id and name, and starts each of the three states at
		// its default string.
		assertEquals(Arrays.asList("7", "13800000001", "页面", "FAVORITENOSELED", "NOFAVORITENOSELED", "SHARANOSELED"),
				Arrays.asList(row.getUserid(), row.getUsername(), row.getDoctitle(), row.getFavorite(),
						row.getNofavorite(), row.getShare()));

		// updateThisDocOperator returns true only when a row matches both the token and the title;
		// an unknown title or token returns false.
		assertTrue(db.updateThisDocOperator("tk", "页面", "FAVORITE", "FAVORITESELED"));
		assertFalse(db.updateThisDocOperator("tk", "别的页面", "FAVORITE", "FAVORITESELED"));
		assertFalse(db.updateThisDocOperator("other", "页面", "FAVORITE", "FAVORITESELED"));
		row = db.findCurrentUserInfo("页面", "tk");
		assertEquals("FAVORITESELED", row.getFavorite());
		assertEquals("NOFAVORITENOSELED", row.getNofavorite());
		try {
			db.findCurrentUserInfo("", "tk");
			fail();
		} catch (RuntimeException e) {
			// a page without a title is a caller's fault
		}
	}
}

/*
 * Launches the app on fresh storage and checks the work of the first start. The ISFIRSTINIT flag
 * is stored as false, the default recent table holds as many rows as getDefaultTableDatas returns,
 * and the container's current tab is MainActivity with all nine home icons shown.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.fenlano.pay.config.Config;
import com.fenlano.pay.db.DataBaseHelper;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.utils.FenlanoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start seeds the default recent table and shows the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartSeedsRecentTableAndShowsHomeIcons() {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		// With true as the getBoolean default, false here means the flag was written on first
		// start.
		assertFalse(FenlanoUtils.getSharePrefefences(Host.app()).getBoolean(Config.ISFIRSTINIT, true));
		Cursor c = new DataBaseHelper(Host.app()).getReadableDatabase()
				.rawQuery("SELECT recentchar FROM fenlano_default_table", null);
		// Only the row count is compared, not the contents; the cursor is closed before the view
		// checks.
		assertEquals(FenlanoUtils.getDefaultTableDatas(Host.app()).size(), c.getCount());
		c.close();
		Activity home = container.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof MainActivity);
		// The id is the assertion message, so a failure names the icon that is not shown.
		for (String id : new String[] { "bjxxImgId", "jiaofImgId", "yueImgId", "baojxxImgId", "shiyongImgId",
				"leijiImgId", "liuyanImgId", "ckgdImgId", "biaojuImgId" }) {
			assertTrue(id, Host.find(id).isShown());
		}
	}
}

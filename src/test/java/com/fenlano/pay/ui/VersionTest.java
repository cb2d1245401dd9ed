/*
 * Drives the version check from the right pane. setUp launches the app and opens that pane, and
 * check taps the check row and waits for its progress dialog to close. The tests then follow each
 * outcome: a newer version downloaded to a file handed to the installer, declining the update, an
 * equal version, a failed request and no network. Server answers the version request and serves
 * the file.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenlano.pay.host.Host;
import com.fenlano.pay.host.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The right pane's version check (getbanben) and the update download. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

	@Before
	public void setUp() throws Exception {
		Server.start();
		Host.launch();
		Host.idle(1000);
		Host.settle();
		Host.find("rightBtnId").performClick();
	}

	@After
	public void tearDown() {
		Server.stop();
	}

	/** Taps 检查更新 and waits until the check's progress dialog is gone. */
	private static void check() {
		// The progress dialog is read right after the click, so it must already be showing with
		// its message.
		Host.find("checkRefreshLayId").performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在检测版本信息...",
				((TextView) progress.findViewById(R.id.progressMessageTextId)).getText().toString());
		// Waits up to 200 rounds of Host.idle(100) for the dialog to close, then 500 more so the
		// dialog or toast that follows is in place.
		for (int i = 0; i < 200 && progress.isShowing(); i++) {
			Host.idle(100);
		}
		Host.idle(500);
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToInstaller() {
		check();
		assertTrue(Host.texts().contains("检测到有最新版本"));
		Host.find("okBtnId").performClick();
		assertTrue(Host.texts().contains("正在下载"));
		Intent install = null;
		// The install intent is polled because the download takes time: each round idles 200 and
		// then reads the next started activity.
		for (int i = 0; i < 100 && install == null; i++) {
			Host.idle(200);
			install = shadowOf(Host.app()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file is checked by its path suffix and by its size of 65536 bytes, and
		// Server's output must show the GET for the file.
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getPath(), apk.getPath().endsWith("/shuangdl/apk/双得利.apk"));
		assertEquals(65536, apk.length());
		assertTrue(Server.OUTPUT.toString().contains("GET /files/app.apk"));
		// The download worker must have ended after handing over the file.
		UserSetTest.assertNoThreadIn("com.fenlano.pay.utils.FenlanoUtils");
	}

	@Test
	public void laterSameVersionFailureAndNoNetwork() throws Exception {
		check();
		Dialog update = ShadowDialog.getLatestDialog();
		Host.find("cancelBtnId").performClick();
		Host.idle(500);
		assertFalse(update.isShowing());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());

		// Setting the installed versionName to 1.1 in the package-manager shadow makes the next
		// check report no newer version.
		shadowOf(Host.app().getPackageManager()).getInternalMutablePackageInfo(Host.app().getPackageName())
				.versionName = "1.1";
		check();
		assertEquals(Host.app().getString(R.string.newVersion), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Server.stop();
		check();
		assertEquals(Host.app().getString(R.string.ioException), ShadowToast.getTextOfLatestToast());

		// Clearing the active network info makes the check toast netWrong, and no dialog is left
		// showing.
		shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		check();
		assertEquals(Host.app().getString(R.string.netWrong), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

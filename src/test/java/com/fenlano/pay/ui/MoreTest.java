/*
 * Robolectric tests of the more tab inside the container activity: its rows that start other
 * screens, the share sheet that sends the tab's text to WeChat, and the cache row that shows and
 * clears cached image files. Both tests reach the tab through moreTab, which launches the app,
 * taps the tab and returns the activity that the container's local activity manager holds as
 * current.
 */
package com.fenlano.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenlano.pay.host.Host;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The more tab. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * The first idle lets the container finish starting before the tab is tapped, and the second
	 * lets the tapped tab become current. The cast fails if any other activity is current at that
	 * point.
	 */
	static MoreActivity moreTab() {
		ContainerActivity container = (ContainerActivity) Host.launch();
		Host.idle(1000);
		Host.find("moreLayId").performClick();
		Host.idle(300);
		return (MoreActivity) container.getLocalActivityManager().getCurrentActivity();
	}

	static String opened(String idName) {
		Host.find(idName).performClick();
		// getNextStartedActivity removes the intent it returns from the recorded queue, so each
		// call reports the start caused by its own click.
		return shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenOfficesAndPasswordAndShareSendsTextToWeChat() {
		MoreActivity more = moreTab();
		assertEquals(BusinessOfficeActivity.class.getName(), opened("businessoffice"));
		assertEquals(ModifyPasswordActivity.class.getName(), opened("chongzhiLayId"));
		// The WeChat item opens a confirm dialog whose text includes the tab's content. OK then
		// sends that same text as a WXTextObject.
		WebViewTest.share("shareButton", R.id.share_wechat);
		assertTrue(Host.texts().contains(more.content));
		Host.find("okBtnId").performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(more.content, ((WXTextObject) req.message.mediaObject).text);
		// The friends item sends the same text, and its request must carry the timeline scene.
		WebViewTest.share("shareButton", R.id.share_friendId);
		Host.find("okBtnId").performClick();
		req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(more.content, ((WXTextObject) req.message.mediaObject).text);
		// With activity checking on, a start that no activity resolves fails, so the message item
		// ends in the toast saying no app is installed or supported.
		shadowOf(Host.app()).checkActivities(true);
		WebViewTest.share("shareButton", R.id.share_message);
		assertEquals("没有安装或不支持此应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheRowShowsSizeAndClearsAfterConfirm() throws Exception {
		// Bytes sit at two levels: 3000 in images and 2200 in images/sub. The row must show 5kB
		// for the 5200 bytes, so the size counts nested files too.
		File dir = new File(Host.app().getCacheDir(), "shuangdl/images/sub");
		dir.mkdirs();
		write(new File(dir.getParentFile(), "a"), 3000);
		write(new File(dir, "b"), 2200);
		moreTab();
		TextView size = (TextView) Host.find("cacheText");
		assertEquals("5kB", size.getText().toString());

		Host.find("clearCache").performClick();
		assertTrue(Host.texts().contains("确定要清除缓存吗？"));
		// Cancel keeps the files.
		Host.find("cancelBtnId").performClick();
		assertTrue(new File(dir, "b").exists());

		Host.find("clearCache").performClick();
		Host.find("okBtnId").performClick();
		// Right after confirming, the progress bar is showing and the size text is updated only
		// after idling. The empty listing shows that the sub folder was removed along with the
		// files.
		assertTrue(Host.find("loading_PbarId").isShown());
		Host.idle(600);
		assertEquals("0KB", size.getText().toString());
		assertTrue(size.isShown());
		assertEquals(0, dir.getParentFile().list().length);
		// Once the cache is empty, another tap on the row opens no new dialog, so the latest
		// dialog stays the same object.
		Dialog last = ShadowDialog.getLatestDialog();
		Host.find("clearCache").performClick();
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	/**
	 * Writes the given number of zero bytes.
	 */
	static void write(File file, int bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
	}
}

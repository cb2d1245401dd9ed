/*
 * Tests JsonParserUtil on server replies with Robolectric: each parse method reads a JSON string
 * and hands its result to a ParseCallBack, which Got keeps for the asserts. A "success" code
 * yields objects whose absent fields are null, and other codes throw JsonParserException, except
 * in parseVersion, which reads any code. parseBiaoxinxin keeps its meter list in
 * GlobleData.BIAOXINXINS, so the test clears that field before and between calls.
 */
package com.fenlano.pay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.domain.Version;
import com.fenlano.pay.host.Host;
import com.fenlano.pay.interf.ParseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The server replies as the screens read them: success, failure code, missing fields. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserUtilTest {

	private final JsonParserUtil parser = new JsonParserUtil();

	/** Keeps what a parser hands on. */
	static class Got<T> implements ParseCallBack<T> {
		/**
		 * Only the last value is kept. A parse that throws never calls back, so the earlier value
		 * stays.
		 */
		T value;

		@Override
		public void parseJson(T t) {
			value = t;
		}
	}

	@Test
	public void listRepliesGiveOneEntryPerItemAndFailureThrows() throws Exception {
		// Cleared first because an earlier test may have left meters stored.
		GlobleData.BIAOXINXINS = null;
		Got<List<BiaoXinXi>> meters = new Got<List<BiaoXinXi>>();
		// Keys map as hao to tabNum, addess to address, yue to balance and dangyueliang to
		// danyueliang. The second item has only hao, so its other fields stay null.
		parser.parseBiaoxinxin("{\"code\":\"success\",\"biaos\":[{\"hao\":\"A1\",\"addess\":\"x路1号\",\"type\":\"水\","
				+ "\"yue\":\"12.5\",\"dangyueliang\":\"3\"},{\"hao\":\"A2\"}]}", meters);
		assertEquals(2, meters.value.size());
		BiaoXinXi first = meters.value.get(0);
		assertEquals(Arrays.asList("A1", "x路1号", "水", "12.5", "3"),
				Arrays.asList(first.tabNum, first.address, first.type, first.balance, first.danyueliang));
		assertEquals("A2", meters.value.get(1).tabNum);
		assertNull(meters.value.get(1).balance);
		// the meters are kept: a later reply is not read until they are dropped
		Got<List<BiaoXinXi>> again = new Got<List<BiaoXinXi>>();
		// While meters are stored, even a "fail" reply hands back the very same list object
		// instead of being read.
		parser.parseBiaoxinxin("{\"code\":\"fail\"}", again);
		assertSame(meters.value, again.value);
		GlobleData.BIAOXINXINS = null;
		// Once the stored list is cleared, the same failure reply throws.
		try {
			parser.parseBiaoxinxin("{\"code\":\"fail\"}", again);
			fail();
		} catch (JsonParserException e) {
			// failure reply
		}

		Got<ArrayList<BusinessOffic>> offices = new Got<ArrayList<BusinessOffic>>();
		parser.parseBusinessOfficeList("{\"code\":\"success\",\"tings\":[{\"title\":\"人民广场营业厅\",\"dizhi\":\"西藏中路\","
				+ "\"juli\":\"0.3\",\"totalnum\":\"6\",\"dianhua\":\"021-1\",\"x\":\"121.4\",\"y\":\"31.2\"}]}", offices);
		BusinessOffic office = offices.value.get(0);
		assertEquals(Arrays.asList("人民广场营业厅", "西藏中路", "0.3", "6", "021-1", "121.4", "31.2"), Arrays.asList(
				office.name, office.adress, office.distance, office.totalNum, office.phonenumber, office.x, office.y));
		// An empty "tings" array gives an empty list, not null or an exception.
		parser.parseBusinessOfficeList("{\"code\":\"success\",\"tings\":[]}", offices);
		assertEquals(0, offices.value.size());

		Got<List<BannerInfo>> banners = new Got<List<BannerInfo>>();
		parser.parseBannerInfo("{\"code\":\"success\",\"banners\":[{\"title\":\"t\",\"src\":\"s.png\",\"href\":\"h\"},{}]}",
				banners);
		assertEquals(2, banners.value.size());
		assertEquals(Arrays.asList("t", "s.png", "h"),
				Arrays.asList(banners.value.get(0).title, banners.value.get(0).picUrl, banners.value.get(0).hrefUrl));
		assertNull(banners.value.get(1).picUrl);
		// Only the "error" code throws JsonParserException, which the catch checks. A reply
		// missing the code or the banners list ends in NullPointerException instead.
		for (String reply : new String[] { "{\"code\":\"error\"}", "{\"banners\":[]}", "{\"code\":\"success\"}" }) {
			try {
				parser.parseBannerInfo(reply, banners);
				fail(reply);
			} catch (JsonParserException e) {
				assertEquals("{\"code\":\"error\"}", reply);
			} catch (NullPointerException e) {
				// no code or no list: a data error to the callers
			}
		}
	}

	@Test
	public void singleRepliesGiveTheirFieldsAndFailureThrows() throws Exception {
		Got<UserBean> user = new Got<UserBean>();
		parser.parseLogin2getToken("{\"code\":\"success\",\"UserID\":\"7\",\"token\":\"tk\",\"UserName\":\"13800000001\"}",
				user);
		assertEquals(Arrays.asList("7", "tk", "13800000001"),
				Arrays.asList(user.value.getUserid(), user.value.getToken(), user.value.getUsername()));

		Got<BannerInfo> ad = new Got<BannerInfo>();
		parser.parseSecondGuanggaoInfo("{\"code\":\"success\",\"title\":\"充值送好礼\",\"href\":\"h\"}", ad);
		assertEquals("充值送好礼", ad.value.title);
		assertEquals("h", ad.value.hrefUrl);
		assertNull(ad.value.picUrl);

		Got<List<String>> pay = new Got<List<String>>();
		// The msg value is split on ':' into three strings, kept in order.
		parser.parsePayJson("{\"code\":\"success\",\"msg\":\"7:key:p.png\"}", pay);
		assertEquals(Arrays.asList("7", "key", "p.png"), pay.value);

		// the version reply is read whatever its code
		Got<Version> version = new Got<Version>();
		// parseVersion reads the reply despite the "fail" code, and the absent download URL is
		// null.
		parser.parseVersion("{\"code\":\"fail\",\"banben\":\"2.0\"}", version);
		assertEquals("fail", version.value.code);
		assertEquals("2.0", version.value.banben);
		assertNull(version.value.downUrl);

		String failure = "{\"code\":\"fail\",\"msg\":\"密码错误\"}";
		// All three parsers must throw on the same failure reply. user must still hold the earlier
		// token, since no callback ran.
		int thrown = 0;
		try {
			parser.parseLogin2getToken(failure, user);
		} catch (JsonParserException e) {
			thrown++;
		}
		try {
			parser.parseSecondGuanggaoInfo(failure, ad);
		} catch (JsonParserException e) {
			thrown++;
		}
		try {
			parser.parsePayJson(failure, pay);
		} catch (JsonParserException e) {
			thrown++;
		}
		assertEquals(3, thrown);
		assertEquals("tk", user.value.getToken());
	}

	@Test
	public void logoutClearsTheUserOnlyOnSuccess() throws Exception {
		// Seeds the token under the key that getAccessToken reads back.
		FenlanoUtils.getSharePrefefences(Host.app()).edit().putString("SHUANGDL_ACCESSTOKEN", "tk").commit();
		try {
			// A failure reply throws and keeps the token. A success reply returns true and clears
			// it.
			parser.parseLoginout("{\"code\":\"fail\"}", Host.app(), null);
			fail();
		} catch (JsonParserException e) {
			assertEquals("tk", FenlanoUtils.getAccessToken(Host.app()));
		}
		assertEquals(true, parser.parseLoginout("{\"code\":\"success\"}", Host.app(), null));
		assertNull(FenlanoUtils.getAccessToken(Host.app()));
	}
}

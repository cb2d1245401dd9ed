/*
 * Turns server JSON response strings into domain objects and passes each result to a ParseCallBack
 * instead of returning it. Every method except parseVersion first requires "code" to equal
 * "success" and throws JsonParserException otherwise. getProperty does all field reads, so an
 * absent field becomes null instead of an error. The meter list is also kept in
 * GlobleData.BIAOXINXINS and served from there on later calls.
 */
package com.fenlano.pay.utils;

import android.content.Context;

import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.domain.Version;
import com.fenlano.pay.interf.JsonParser;
import com.fenlano.pay.interf.ParseCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 解析json串的工具类
 */
public class JsonParserUtil implements JsonParser {

	// 专门用于取值
	@Override
	public String getProperty(JSONObject jsonObject, String key)
			throws JSONException {
		// Returns null for a null object or an absent key; a present value comes back as text
		// through optString, numbers included.
		if (jsonObject != null && jsonObject.has(key)) {
			return jsonObject.optString(key);
		}
		return null;
	}

	/*******
	 * 解析版本信息
	 */
	@Override
	public void parseVersion(String jsonStr, ParseCallBack<Version> callBack)
			throws Exception {
		// parseVersion does not check code; absent fields become null in Version.
		JSONObject json = new JSONObject(jsonStr);
		Version version = new Version();
		String _code = getProperty(json, "code");// 获取code
		String banben = getProperty(json, "banben");// 版本号
		String downloadurl = getProperty(json, "downurl");// 下载地址
		version.code = _code;
		version.banben = banben;
		version.downUrl = downloadurl;
		callBack.parseJson(version);
	}


	/**
	 * {"code":"success", "UserID":..., "token":..., "UserName":...}
	 */
	@Override
	public void parseLogin2getToken(String jsonStr,
			ParseCallBack<UserBean> callBack) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		// If code is absent, getProperty returns null and equals throws NullPointerException
		// instead of JsonParserException; every code check in this class behaves this way.
		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		}
		// Absent fields reach UserBean as null.
		String userid = getProperty(json, "UserID");// 获取用户id
		String token = getProperty(json, "token");
		String userName = getProperty(json, "UserName");
		UserBean bean = new UserBean(userid, token, userName);
		callBack.parseJson(bean);// 解析完之后登录
	}

	/**
	 * 成功时 {"code":"success"}，清除当前用户数据；否则抛出JsonParserException
	 */
	@Override
	public boolean parseLoginout(String jsonStr, Context context,
			UserBean userBean) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		} else {
			// Returns true only after the user data is cleared; failure is signalled by the
			// exception, never by false.
			FenlanoUtils.clearCurrentUserData(context);
			return true;
		}
	}

	/**
	 * {"code":"success", "biaos":[{"hao": ..., "addess": ..., "type": ...,
	 * "yue": ..., "dangyueliang": ...}, ...]}
	 */
	@Override
	public void parseBiaoxinxin(String jsonStr,
			ParseCallBack<List<BiaoXinXi>> callBack)
			throws Exception {

		// 已有缓存的表信息则直接返回
		if (GlobleData.BIAOXINXINS != null) {
			// Once GlobleData.BIAOXINXINS is set, jsonStr is not parsed at all and the stored list
			// itself is passed on, so later responses have no effect until that global is reset.
			callBack.parseJson(GlobleData.BIAOXINXINS);
		} else {
			JSONObject json = new JSONObject(jsonStr);
			if (!getProperty(json, "code").equals("success")) {
				throw new JsonParserException();
			}
			List<BiaoXinXi> biaoXinXis = new LinkedList<BiaoXinXi>();
			// The response must carry a biaos array; optJSONArray returns null when the key is
			// missing or the value is not an array.
			JSONArray bArray = json.optJSONArray("biaos");
			for (int i = 0; i < bArray.length(); i++) {
				BiaoXinXi c = new BiaoXinXi();
				// optJSONObject returns null for an element that is not an object; getProperty
				// then leaves every field of that entry null, and the entry is still added.
				JSONObject bitemJson = bArray.optJSONObject(i);

				c.tabNum = getProperty(bitemJson, "hao");
				c.address = getProperty(bitemJson, "addess");
				c.type = getProperty(bitemJson, "type");
				c.balance = getProperty(bitemJson, "yue");
				c.danyueliang = getProperty(bitemJson, "dangyueliang");

				biaoXinXis.add(c);
			}
			// Stored before the callback runs, so the next call is served from memory.
			GlobleData.BIAOXINXINS = biaoXinXis;
			callBack.parseJson(biaoXinXis);
		}
	}

	/**
	 * 获取营业厅信息的方法
	 */
	@Override
	public void parseBusinessOfficeList(String jsonStr,
			ParseCallBack<ArrayList<BusinessOffic>> callBack)
			throws Exception {

		JSONObject json = new JSONObject(jsonStr);
		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		}
		ArrayList<BusinessOffic> bus_info = new ArrayList<BusinessOffic>();
		// Requires a tings array, as in parseBiaoxinxin.
		JSONArray bArray = json.optJSONArray("tings");
		for (int i = 0; i < bArray.length(); i++) {
			BusinessOffic bus_c = new BusinessOffic();
			JSONObject bitemJson = bArray.optJSONObject(i);
			bus_c.name = getProperty(bitemJson, "title");
			bus_c.adress = getProperty(bitemJson, "dizhi");
			bus_c.distance = getProperty(bitemJson, "juli");
			bus_c.totalNum = getProperty(bitemJson, "totalnum");
			bus_c.phonenumber = getProperty(bitemJson, "dianhua");
			bus_c.x = getProperty(bitemJson, "x");
			bus_c.y = getProperty(bitemJson, "y");
			bus_info.add(bus_c);
			
		}
		callBack.parseJson(bus_info);
	}

	// 解析首页广告页上的图片信息
	@Override
	public void parseBannerInfo(String jsonStr,
			ParseCallBack<List<BannerInfo>> bannerCallBack) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		}
		List<BannerInfo> banner_info = new LinkedList<BannerInfo>();
		JSONArray bArray = json.optJSONArray("banners");
		for (int i = 0; i < bArray.length(); i++) {
			BannerInfo b = new BannerInfo();
			// An element that is not an object gives a BannerInfo whose fields are all null.
			JSONObject bitemJson = bArray.optJSONObject(i);
			b.title = getProperty(bitemJson, "title");
			b.picUrl = getProperty(bitemJson, "src");
			b.hrefUrl = getProperty(bitemJson, "href");
			banner_info.add(b);
		}
		bannerCallBack.parseJson(banner_info);
	}

	// 解析二级广告页
	// {"code": "success", "title": 二级广告页标题, "src": 二级广告页图片, "href": 二级广告页对应链接}
	@Override
	public void parseSecondGuanggaoInfo(String webContent,
			ParseCallBack<BannerInfo> parseCallBack) throws Exception {
		JSONObject json = new JSONObject(webContent);

		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		}
		BannerInfo banner_info = new BannerInfo();
		banner_info.title = getProperty(json, "title");
		banner_info.picUrl = getProperty(json, "src");
		banner_info.hrefUrl = getProperty(json, "href");

		parseCallBack.parseJson(banner_info);

	}

	// 解析返回的支付信息接口
	/***
	 * {"code":"success"; "msg":"orderid:pay_user_key:pic_url"}
	 * 
	 */
	@Override
	public void parsePayJson(String webContent,
			ParseCallBack<List<String>> parseCallBack) throws Exception {
		JSONObject json = new JSONObject(webContent);

		if (!getProperty(json, "code").equals("success")) {
			throw new JsonParserException();
		}
		String msg = getProperty(json, "msg");

		// split drops trailing empty parts: "A:B:C" gives [A, B, C], while "A:B:" gives [A, B].
		// Arrays.asList returns a fixed-size list, and a missing msg makes split throw on null.
		String[] split = msg.split(":");
		parseCallBack.parseJson(Arrays.asList(split));

	}

}

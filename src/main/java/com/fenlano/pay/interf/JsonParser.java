/*
 * Contract for turning server JSON strings into domain objects. Seven of its nine methods return
 * nothing and hand their result to a ParseCallBack, and they may throw any Exception on bad input.
 * parseLoginout instead returns a boolean and takes the Context and UserBean it needs, and
 * getProperty reads one key from an already parsed JSONObject.
 */
package com.fenlano.pay.interf;

import android.content.Context;

import com.fenlano.pay.domain.BannerInfo;
import com.fenlano.pay.domain.BiaoXinXi;
import com.fenlano.pay.domain.BusinessOffic;
import com.fenlano.pay.domain.UserBean;
import com.fenlano.pay.domain.Version;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {

	void parseBannerInfo(String json, ParseCallBack<List<BannerInfo>> back)
			throws Exception;

	void parseVersion(String json, ParseCallBack<Version> back) throws Exception;

	void parseLogin2getToken(String json, ParseCallBack<UserBean> back)
			throws Exception;

	void parseSecondGuanggaoInfo(String json, ParseCallBack<BannerInfo> back)
			throws Exception;

	void parseBusinessOfficeList(String json,
			ParseCallBack<ArrayList<BusinessOffic>> back) throws Exception;

	void parsePayJson(String json, ParseCallBack<List<String>> back)
			throws Exception;

	void parseBiaoxinxin(String json, ParseCallBack<List<BiaoXinXi>> back)
			throws Exception;

	boolean parseLoginout(String json, Context context, UserBean bean)
			throws Exception;

	/**
	 * Declared to throw JSONException, so an implementation may let a missing or mistyped key
	 * propagate instead of returning a default.
	 */
	String getProperty(JSONObject jsonObject, String key) throws JSONException;
}

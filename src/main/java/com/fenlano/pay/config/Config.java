/*
 * Collects fixed values the app shares as static fields: SharedPreferences keys, short string
 * keys, Y/N flags, cache folder paths and share text. GlobleData reads CACHPATH, CACHPATHAPK and
 * ISFIRSTINIT from here when the app starts.
 */
package com.fenlano.pay.config;

public class Config {
	public static final String FAVORITENOSELED = "FAVORITENOSELED";
	public static final String FAVORITESELED = "FAVORITESELED";
	public static final String SHARASELED = "SHARASELED";
	public static final String SHARANOSELED = "SHARANOSELED";
	public static final String NOFAVORITENOSELED = "NOFAVORITENOSELED";
	public static final String NOFAVORITESELED = "NOFAVORITESELED";
	public static final String DATA = "data";
	/**
	 * A charset name in the form Java encoding methods accept, such as String.getBytes(String).
	 */
	public static final String CHAR = "UTF-8";
	public static final int DIANBIAO = 3;
	public static final int SHUIBIAO = 1;
	public static final String ISAUTO = "ISAUTO";
	public static final String ISAUTOTEMP = "ISAUTOTEMP";
	public static final String GETBANNERS = "getbanners";
	public static final String GETGUANGGAO = "getguanggao";
	public static final String GETBIAOXINXI = "getbiaoxinxi";
	public static final String GETBANBEN = "getbanben";
	public static final String GETCZS = "getczs";
	public static final String GETSECONDBANNER = "getsecondbanner";
	public static final String BIAONUM = "TAB_NUM";
	public static final String SETMOREBIAO = "setmorenbiao";
	public static final String BUSINESSOFFICE = "getyingyeting";
	public static final String MYPOS = "mypos";
	public static final String YINGYETINGPOS = "yingyepos";
	public static final String HOT_PHONELINE = "400-0000000";

	public static final String USERID = "USERID";
	public static final String USERNAME = "USERNAME";
	public static final String LOGINOUT = "logout";
	public static final String LOGIN = "login";
	public static final String PASSWORD = "PASSWD";
	public static final String TOKEN = "SHUANGDL_ACCESSTOKEN";
	/**
	 * CHANGESTATE and DEFAULTSTATE hold the same Y and N strings as PUSHY and PUSHN, so comparing
	 * values cannot tell the two pairs apart.
	 */
	public static final String CHANGESTATE = "Y";
	public static final String DEFAULTSTATE = "N";
	public static final String LON = "lon";
	public static final String LAT = "lat";
	/**
	 * Both cache paths begin with a slash because GlobleData joins them to a directory path by
	 * plain string concatenation; a base of /storage gives /storage/shuangdl/images/.
	 */
	public static final String CACHPATH = "/shuangdl/images/";
	public static final String CACHPATHAPK = "/shuangdl/apk/";

	public static final String PUSH = "push";
	public static final String PUSHCOUNT = "push_count";
	public static final String ISPUSH = "is_push";
	public static final String PUSHY = "Y";
	public static final String PUSHN = "N";

	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID"; // 微信APP_ID
	public static final String FENLANO = "SHUANGDLISHARE";
	/**
	 * The share text puts a newline between its first line and the description that follows.
	 */
	public static final String SHARE2WEIXIN = "http://www.paydemo.example/\n汇通手机支付平台是使用汇通物联网水电气表终端用户开发的一种APP软件，通过APP可以足不出户为水电气表充值、缴费、查询，并且随时随地掌握自家表具运转状态。";
	/**
	 * Key of a boolean preference; GlobleData treats its absence as a first launch.
	 */
	public static final String ISFIRSTINIT = "ISFIRSTINIT";
}

/*
 * Builds the JSON request bodies the app sends to the server interface, and holds the server and
 * web-page addresses it opens. Each builder concatenates its arguments straight into a JSON
 * string. Only values passed through JSONObject.quote are escaped, so every other argument must
 * contain no quote or backslash characters. The page addresses are static fields derived from
 * hostURL when the class is first loaded.
 */
package com.fenlano.pay.utils;

import android.content.Context;

import org.json.JSONObject;

public class UrlUtils {
	/**
	 * Base for every page address below. The derived fields copy it during class initialization,
	 * so assigning a new value afterwards does not change them.
	 */
	public static String hostURL = "https://app.meterpay.example/wap/";// 正式链接
	public static final String getServerPath(String localHost) {
		return "";
	}

	/**
	 * Can be changed at runtime. getServerPath() reads it on each call, so a new value applies to
	 * requests built afterwards.
	 */
	public static String serverPath = "https://app.meterpay.example/app/appinterface.aspx";// 接口地址，运行时可改

	public final static String getServerPath() {
		return serverPath;
	}

	public static String getDoweLoadJson() {
		return "";
	}

	/**
	 * Login body. Username and password go through JSONObject.quote, which adds the surrounding
	 * quotes and escapes characters such as quote and backslash, so a password like a"b still
	 * yields valid JSON. Transaction is inserted as is.
	 */
	public static final String getLoginJson(String transaction, String username,String psw) {
		return "{\"source\":\"android\",\"transaction\":\"" + transaction+ "\",\"loginname\":" + JSONObject.quote(username) + ",\"password\":"+ JSONObject.quote(psw)+ ",\"transaction\":\"" + transaction + "\"}";

	}

	// 获取首页相关json
	public final static String getWebJson(Context context, String transaction) {
		// The token is fetched from FenlanoUtils on every call, so the body carries whatever token
		// is stored at that moment.
		String access_token = FenlanoUtils.getAccessToken(context);
		return "{\"source\":\"android\",\"transaction\":\"" + transaction+ "\",\"loginname\":\"\",\"password\":\"\",\"transaction\":\"" + transaction+ "\",\"token\":\""+ access_token + "\"}";
	}

	// 获取首页相关json
	public final static String getWebBanbenJson(Context context, String transaction) {
		return "{\"source\":\"android\",\"transaction\":\"" + transaction+ "\",\"shebeitype\":\"android\",\"transaction\":\""+ transaction + "\"}";
	}

	// 退出json
	public final static String getLoginoutJson(String transaction, String acess_tokengg) {
		return "{\"source\":\"android\",\"loginname\":\"\",\"password\":\"\",\"transaction\":\"" + transaction+ "\"}";
	}

	public final static String getBussinessOfficeJson(String pageNum, String pageSize,
			double latitude, double longitude) {
		// Transaction is fixed to getyingyeting. The doubles are appended with Java's default
		// formatting and sent as strings: latitude 30.5 gives "x":"30.5", and longitude goes to y.
		return "{\"loginname\":\"\",\"password\":\"\",\"transaction\":\""
				+ "getyingyeting" + "\",\"pagenum\":\"" + pageNum
				+ "\",\"pagesize\":\"" + pageSize + "\",\"x\":\"" + latitude
				+ "\",\"y\":\"" + longitude + "\"}";

	}

	public final static String getSearchKeyWords4map(String keywords, double x,
			double y) {
		// Uses the same transaction as the office list. Keywords are quoted and escaped, and
		// pagenum and pagesize are fixed at 10 and 1.
		return "{\"transaction\":\"" + "getyingyeting" + "\",\"keywords\":"
				+ JSONObject.quote(keywords) + ",\"pagenum\":\"" + "10" + "\",\"pagesize\":\""
				+ "1" + "\",\"x\":\"" + x + "\",\"y\":\"" + y + ""
				+ "\"}";
	}

	public final static String getPushJson(String token, int is_push) {
		// is_push is sent as a string, so 1 becomes "isSend":"1". The device token and the other
		// trailing fields are always empty.
		return "{\"transaction\":\"" + "setlogin" + "\",\"token\":\""+ token+ "\",\"shebeitoken\":\"" + "" + "\",\"shebeitype\":\""+ "android" + "\",\"isSend\":\"" + is_push + "\",\"biaohao\":\"" + "" + "\",\"input2\":\"" + "" + "\",\"phone\":\"" + "" + "\",\"yzm\":\"" + ""+ "\"}";
	}

	/**********************************************
	 * 修改密码json
	 * @param acess_token
	 * @param oldpsw
	 * @param newpsw
	 * @return
	 */
	public final static String getGenerNewPassJson(String acess_token,String oldpsw, String newpsw) {
		// Token and both passwords are inserted without escaping, so they must contain no quote or
		// backslash characters.
		return "{\"loginname\":\"\",\"password\":\"\",\"transaction\":\""+ "changepwd" + "\",\"token\":\"" + acess_token+ "\",\"oldpwd\":\"" + oldpsw + "\",\"newpwd\":\"" + newpsw+ "\"}";
	}

	// 手机获取验证码
	public final static String getGenerNewPassJson(String invalidatePhone) {
		return "{\"loginname\":\"\",\"password\":\"\",\"transaction\":\"" + "forgetmima" + "\",\"phone\":\"" + invalidatePhone+ "\"}";
	}

	// 通过验证码设置新密码
	public final static String getGenerYZMPassJson(String phone,String newpwd, String yzm) { 
		// Only the verification code is escaped with JSONObject.quote; phone and new password are
		// inserted as is.
		return "{\"loginname\":\"\",\"password\":\"\",\"transaction\":\""+ "setmima" + "\",\"phone\":\"" + phone + "\",\"newpwd\":\""+ newpwd + "\",\"yzm\":" + JSONObject.quote(yzm) + "}";
	}

	/**
	 * Each address is hostURL followed by a page name, such as yue.aspx. hostURL must stay
	 * declared above these lines, because static fields initialize in textual order.
	 */
	public static String account_balanceURL = hostURL.concat("yue.aspx");// 账户余额查询链接
	public static String recordURL = hostURL.concat("jilu.aspx");// 缴费记录链接
	public static String xiaofeimingxiURL = hostURL.concat("xiaofeimingxi.aspx"); // 消费明细
	public static String month_recordURL = hostURL.concat("yueliang.aspx");// 每月用量查询链接
	public static String yongliangmingxi_URL = hostURL.concat("yongliangmingxi.aspx"); // 用量明细
	public static String totalURL = hostURL.concat("leiji.aspx");// 总用量查询链接
	public static String ziyuanjiaoyiURL = hostURL.concat("ziyuanjiaoyi.aspx"); // 资源交易
	public static String leijixiaofeiURL = hostURL.concat("leijixiaofei.aspx");// 累计消费
	public static String biao_infomationURL = hostURL.concat("biaoju.aspx");// 表具信息相关链接
	public static String biao_costURL = hostURL.concat("chongzhi.aspx");// 表具信息相关。--本月充值查询
	public static String leiji_costURL = hostURL.concat("leijichongzhi.aspx");// 表具信息相关--累计充值查询
	public static String alarm_infamationURL = hostURL.concat("baojingxinxi.aspx");// 报警信息链接
	public static String messageURL = hostURL.concat("liuyan.aspx");// 留言链接
	public static String complaintURL = hostURL.concat("tousu.aspx");// 投诉链接
	/**
	 * Resolves to the same chongzhi.aspx page as biao_costURL and cardERURL.
	 */
	public static String cardWRURL = hostURL.concat("chongzhi.aspx");// 卡式充值记录链接
	public static String cardERURL = hostURL.concat("chongzhi.aspx");// 卡式充值链接
	public static String internetWRURL = hostURL.concat("wangyinchongzhi.aspx");// 网银充值记录链接
	public static String internetERURL = hostURL.concat("wangyinchongzhi.aspx");// 网银充值链接
	public static String biaojubiaoxiuERURL = hostURL.concat("weixiu.aspx");// 表具报修链接
	public static String swithERURL = hostURL.concat("kaiguan.aspx");// 远程开关阀链接
	public static String phoneERURL = hostURL.concat("changeshouji.aspx");// 手机号修改链接
	public static String moreURL = hostURL.concat("more.aspx");// 更多链接
	public static String shangchengURL = hostURL.concat("shangcheng.aspx");// 商城链接
	public static String aboutUsURL = hostURL.concat("guanyu.aspx");// 关于我们链接
	public static String checkRefreshUrl = hostURL.concat("jianchagengxin.aspx");// 检查更新
	public static String myOrder = hostURL.concat("lishidingdan.aspx");// 我的订单
	public static String payPage = hostURL.concat("appchongzhi.aspx");// 支付页面

}

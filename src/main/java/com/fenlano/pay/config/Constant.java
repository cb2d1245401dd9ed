package com.fenlano.pay.config;

/**
 * Message codes for handlers. Each code must stay unique, because handlers switch on the value.
 */
public class Constant {
	/** 定时图片相关 */
	public static final short TIMERPIC = 1;
	public static final int SINGULAR = 1;//单机单击
	public static final int PLURAL = 2;//单机双击
	public static final short LOGIN = 2;
	public static final short IOException = 3;
	/**
	 * REFRESHTIME is a delay in milliseconds, so 3000 is three seconds; it is not a message code.
	 */
	public static final short REFRESHTIME = 3000;// 3秒刷新
	/** Web 数据错误 **/
	public static final short webDataError = 4;
	public static final short LEFTRECENT = 5;
	/** 成功 **/
	public static final short SUSCESS = 18;
	/** 退出 **/
	public static final short LOGINOUT = 6;
	/** 请求标信息 **/
	public static final short BIAOXINXI = 7;
	/** 请求APP 部分相关图片 **/
	public static final short BANNERS = 8;
	/** 请求广告信息 **/
	public static final short GUANGGAO = 9;
	/** 第二个模块广告 **/
	public static final short SECONDGUANGGAO = 19;
	/** 营业厅 位置 **/
	public static final short YINGYETING = 10;
	/** 最近使用 **/
	public static final short RECENTLY = 14;
	/** 用户所属商家 信息 **/
	public static final short BUSINESS = 11;
	/** 更新顶部或滚动图数据 **/
	public static final short BANNERSUPDATE = 12;
	/** 更新广告数据 **/
	public static final short GUANGGAOUPDATE = 13;
	/** 别名 **/
	public static final short PUSH_ALIAS = 15;
	/** 登陆 */
	public static final short LOGIN_BEAN = 16;
	/** 右边更多 **/
	public static final short RIGHTTABLESRECENT=20;
	/** 失败 **/
	public static final short FAILURE = 17;
}

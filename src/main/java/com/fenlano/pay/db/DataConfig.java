package com.fenlano.pay.db;

import android.provider.BaseColumns;

/**
 * 数据常量存储类
 */
public class DataConfig implements BaseColumns
{
	// 数据库名称
	public static final String DATABASE_NAME = "com_fenlano_pay.db";
	// 数据库版本
	public static final int DATABASE_VERSION = 1;
	

	/**
	 * 最近浏览记录表
	 */
	public static final String RECENT_RECORDER = "fenlano_record_table";

	/**
	 * 默认最近浏览记录的标题和图片资源
	 */
	public static final String DEFAULT_RECORDER = "fenlano_default_table";
	/**
	 * 用户登录信息表存储相关操作
	 */
	public static final String USER = "fenlano_user_table";
	
	/**
	 * 图片滚动轮播网址列表
	 */
	public static final String BANNERURL = "bannerurl_table";
	
	
	/**
	 * 查询当前网页是否需要加载
	 */
	public static final String REFRESH_WEBDATA_RECORDER = "fenlano_refresh_webdata_table";
	
	
	/**
	 * 广告栏标题和链接
	 */
	public static final String GUANGGAO = "guanggao_table";
	
	

}

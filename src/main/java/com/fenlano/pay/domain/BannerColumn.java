/*
 * Key names for the banner JSON fields, kept as constants so every lookup uses one spelling.
 */
package com.fenlano.pay.domain;

/**
 * 轮播广告json解析用的字段名
 * 
 */
public class BannerColumn {

	public static final String PICURL = "picUrl";
	public static final String TITLE = "title";
	public static final String HREFURL = "hrefUrl";
	public static final String ISREFRESH = "isrefresh";
}

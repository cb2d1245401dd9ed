/*
 * Key names for the stored recent-click records: image resource, title, link and target Activity
 * class, matching the fields of RecentlyRecord.
 */
package com.fenlano.pay.domain;

/**
 * 最近的记录,
 * 
 */
public class RecentColumn {

	public static final String RECENTIMGRES = "recentimgres";
	public static final String RECENTTITLE = "recentchar";
	public static final String RECENTURL = "recenturl";
	public static final String CLAZZ = "clazz";

}

/*
 * One recently used entry, holding either a link or an Activity class to open plus a title and an
 * image resource id, as built by the recent-click listeners before saving.
 */
package com.fenlano.pay.domain;

import android.app.Activity;

public class RecentlyRecord {

	public String recentlyUrl;
	public int recentlyImgRes;
	public String recentlyTitle;
	public Class<? extends Activity> clazz;

	@Override
	public String toString() {
		return "RecentlyRecord [recentlyUrl=" + recentlyUrl
				+ ", recentlyImgRes=" + recentlyImgRes + ", recentlyTitle="
				+ recentlyTitle + ", clazz=" + clazz + "]";
	}

}

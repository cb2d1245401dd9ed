/*
 * Supplies the home screen's feature entries as parallel static arrays, where picRes[i] is the
 * icon selector and chars[i] the label of the same entry, eight of each.
 */
package com.fenlano.pay.domain;

import com.fenlano.pay.ui.R;

/*
 * 新功能入口标签
 */
public class FuncBean {
	/**
	 * Index order must match chars: inserting or removing an entry in only one array pairs every
	 * later icon with the wrong label.
	 */
	private static Integer[] picRes = { R.drawable.tab_yue_bg_selector, R.drawable.tab_yueused_icon_bg_selectorr,
			R.drawable.tab_leijiused_icon_selecotr, R.drawable.tab_jiaofei_icon_selector,
			R.drawable.tab_pay_icon_selector, R.drawable.tab_info_icon_selector, R.drawable.tab_message_icon_selector,
			R.drawable.tab_more_selector };
	private static String[] chars = { "余额查询", "月使用量", "累计用量", "缴费记录", "表具充值", "表具信息", "留言建议", "更多服务" };
	private static String[] url;

	public static Integer[] getPicRes() {
		// Returns the shared array itself, so a change a caller makes to an element is seen by
		// every other caller.
		return picRes;
	}

	public static String[] getChars() {
		return chars;
	}

	public static String[] getUrl() {
		return url;
	}

}

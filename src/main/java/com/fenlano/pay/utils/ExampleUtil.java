/*
 * Small checks used for push setup: blank strings, allowed alias characters, and network state
 * through HttpUtil.
 */
package com.fenlano.pay.utils;

import android.content.Context;

/**
 * 推送（别名设置、消息显示）用到的工具
 */
public class ExampleUtil {

	/** 字符串是否为空（null、空串或只有空白） */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 别名只允许字母、数字、下划线和汉字 */
	public static boolean isValidTagAndAlias(String s) {
		// A null s throws, and an empty s fails because + needs at least one character.
		return s.matches("[0-9a-zA-Z_\\u4e00-\\u9fa5]+");
	}

	/** 是否已连接网络 */
	public static boolean isConnected(Context context) {
		return HttpUtil.CheckNetworkState(context);
	}
}

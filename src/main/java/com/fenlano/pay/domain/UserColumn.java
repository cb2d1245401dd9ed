/*
 * Key names for user data such as the token, name, password and id. Each read and write must use
 * these exact strings, so changing a value means data under the old key is no longer found.
 */
package com.fenlano.pay.domain;

/**
 * 用户登录算法给的列表名称
 */

public class UserColumn {
	public static final String TOKEN = "TOKEN";
	public static final String DOCTITLE = "DOCTITLE";
	public static final String NOFAVORITE = "NOFAVORITE";
	public static final String FAVORITE = "FAVORITE";
	public static final String SHARE = "SHARE";  
	public static final String RESTORE = "RESTOER";
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String USERID = "USERID";
}

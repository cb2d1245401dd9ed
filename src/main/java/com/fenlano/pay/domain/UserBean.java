/*
 * Holds one user's id, name, password, token and restore values together with one document title
 * and three state strings for that title: like, dislike and share. It is a plain mutable bean. The
 * no-argument constructor leaves every field null, and the three-argument one sets only id, token
 * and name, leaving the rest to the setters.
 */
package com.fenlano.pay.domain;

/**
 * 用户信息，以及该用户对一篇文章（DOCTITLE）的喜欢、不喜欢、分享状态。各字段对应 UserColumn 中的列。
 */
public class UserBean {
	private String userid;
	private String username;
	private String password;
	private String token;
	private String restore;
	private String doctitle;
	private String favorite;
	private String nofavorite;
	private String share;

	public UserBean() {
	}

	/**
	 * Argument order is id, token, username, which differs from the field order, so swapping the
	 * last two still compiles but stores them wrong.
	 */
	public UserBean(String userid, String token, String username) {
		this.userid = userid;
		this.token = token;
		this.username = username;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRestore() {
		return restore;
	}

	public void setRestore(String restore) {
		this.restore = restore;
	}

	public String getDoctitle() {
		return doctitle;
	}

	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getNofavorite() {
		return nofavorite;
	}

	public void setNofavorite(String nofavorite) {
		this.nofavorite = nofavorite;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}
}

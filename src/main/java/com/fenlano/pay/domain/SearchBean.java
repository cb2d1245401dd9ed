/*
 * Pairs one search result's link with its title, both as public strings.
 */
package com.fenlano.pay.domain;

public class SearchBean {
	public String url;// 搜索结果的链接；
	public String title; // 搜索结果的标题；
}

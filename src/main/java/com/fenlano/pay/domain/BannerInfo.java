/*
 * Plain holder for one banner's picture link, title and target link, with a toString that prints
 * all three for logging.
 */
package com.fenlano.pay.domain;

public class BannerInfo {
	public String picUrl;
	public String title;
	public String hrefUrl;

	@Override
	public String toString() {
		return "BannerInfo [picUrl=" + picUrl + ", title=" + title
				+ ", hrefUrl=" + hrefUrl 
				+ "]";
	}
}

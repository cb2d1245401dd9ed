/*
 * Passes a web page click into Java: jFunction forwards its two strings to the registered
 * WebClientClickListener. Clicks that arrive before setWvClientClickListener is called, or after
 * it is set to null, are dropped.
 */
package com.fenlano.pay.interf;

public class JsInterface {

	public interface WebClientClickListener {
		void webHasClickEnvent(String isRefresh, String hrefUrl);
	}

	private WebClientClickListener listener = null;

	public void setWvClientClickListener(WebClientClickListener listener) {
		this.listener = listener;
	}

	// 在js中调用window.点击事件(imgages)传递过来的值
	public void jFunction(String isLoaded, String hrefUrl) {
		if (listener != null) {
			listener.webHasClickEnvent(isLoaded, hrefUrl);
		}

	}

}

/*
 * Checked exception for URL problems, created with or without a detail message.
 */
package com.fenlano.pay.exception;

public class UrlException extends Exception {

	private static final long serialVersionUID = 1L;

	public UrlException() {
		super();
	}

	public UrlException(String detailMessage) {
		super(detailMessage);
	}
}

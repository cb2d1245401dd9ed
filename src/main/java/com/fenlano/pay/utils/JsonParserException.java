/*
 * Checked exception that JsonParserUtil throws when a response's code is not "success".
 */
package com.fenlano.pay.utils;

public class JsonParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public JsonParserException() {
		super();
	}

	public JsonParserException(String detailMessage) {
		super(detailMessage);
	}

}

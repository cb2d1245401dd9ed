/*
 * Checked exception for JSON parsing failures, created with or without a message; serialVersionUID
 * fixes its serialized form.
 */
package com.fenlano.pay.exception;

public class JsonParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public JsonParserException() {
		super();
	}

	public JsonParserException(String detailMessage) {
		super(detailMessage);
	}
}

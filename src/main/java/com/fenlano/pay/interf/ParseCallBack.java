/*
 * Receives the object that a JsonParser method builds, with T as its type.
 */
package com.fenlano.pay.interf;

public interface ParseCallBack<T> {
	public void parseJson(T t);
}

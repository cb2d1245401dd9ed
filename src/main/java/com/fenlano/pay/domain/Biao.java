/*
 * Public-field holder that pairs a name, an address and a count with a nested Biao2 value.
 */
package com.fenlano.pay.domain;

public class Biao {
	public String tabName;
	public String address;
	public Biao2 b2;
	public int tabCount;
}

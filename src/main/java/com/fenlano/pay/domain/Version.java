/*
 * Holds three strings, code, banben and downUrl, and is the type JsonParser.parseVersion hands to
 * its callback.
 */
package com.fenlano.pay.domain;

public class Version {

	public String code;
	public String banben;
	public String downUrl;
}

/*
 * Package-private holder of two link strings and two integer counts, visible only to classes in
 * this package.
 */
package com.fenlano.pay.domain;

class Biao2 {
	public String yueUrl;
	public String dangyueUrl;
	public int yueCount;
	public int dangyueCount;
}

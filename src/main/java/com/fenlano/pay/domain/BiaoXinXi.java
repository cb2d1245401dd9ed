/*
 * Holds one record's number, address, balance and current-month usage as strings, as the field
 * comments say, plus a placeholder type field; toString prints all five fields.
 */
package com.fenlano.pay.domain;

public class BiaoXinXi {
	public String tabNum; // 表号
	public String address; // 地址
	public String type; // 占位
	public String balance; // 余额
	public String danyueliang; // 当月用量

	@Override
	public String toString() {
		return "BiaoXinXi [tabNum=" + tabNum + ", address=" + address
				+ ", type=" + type + ", balance=" + balance + ", danyueliang="
				+ danyueliang + "]";
	}

}

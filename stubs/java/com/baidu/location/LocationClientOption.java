// Stand-in for the Baidu location SDK: the options of a location client; the stand-in needs
// none of them.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}
}

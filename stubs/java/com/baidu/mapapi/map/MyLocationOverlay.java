// Stand-in for the Baidu map SDK: a marker layer for a position. It keeps its data and mode;
// a tap on it is dispatchTap(), which subclasses answer.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	public enum LocationMode {
		NORMAL, FOLLOWING
	}

	public LocationData data;
	public LocationMode mode = LocationMode.NORMAL;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void enableCompass() {
	}

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	protected boolean dispatchTap() {
		return false;
	}
}

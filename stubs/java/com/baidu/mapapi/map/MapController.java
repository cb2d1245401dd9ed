// Stand-in for the Baidu map SDK: a map view's controller; it keeps the center and zoom set.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	public GeoPoint center;
	public float zoom;

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}

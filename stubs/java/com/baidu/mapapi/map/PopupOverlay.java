// Stand-in for the Baidu map SDK: a popup on the map. It keeps the picture and the point it
// shows (both null while hidden) and redraws the map.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	public Bitmap bitmap;
	public GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		mapView.refresh();
	}

	public void hidePop() {
		bitmap = null;
		point = null;
		mapView.refresh();
	}
}

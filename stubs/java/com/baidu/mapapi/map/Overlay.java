// Stand-in for the Baidu map SDK: a layer on the map, kept in MapView.getOverlays().
package com.baidu.mapapi.map;

public abstract class Overlay {
}

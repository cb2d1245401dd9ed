// Stand-in for the Baidu map SDK: the listener of a tap on a map popup.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}

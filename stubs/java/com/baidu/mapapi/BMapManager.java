// Stand-in for the Baidu map SDK: the map engine's manager. There is no engine or key check
// here; init accepts at once.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}
}

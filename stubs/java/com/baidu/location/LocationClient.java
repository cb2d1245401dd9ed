// Stand-in for the Baidu location SDK: the location client. After start() it reports one fix
// to its listeners on the main thread. The position is the system property
// "fenlano.location" ("lat,lon" in degrees), by default 31.23,121.47 (Shanghai).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String[] latLon = System.getProperty("fenlano.location", "31.23,121.47").split(",");
			BDLocation location = new BDLocation(Double.parseDouble(latLon[0].trim()),
					Double.parseDouble(latLon[1].trim()));
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}

/*
 * Builds a new DBModel on every call, choosing the constructor by the boolean arguments given; no
 * instance is cached or shared.
 */
package com.fenlano.pay.db;

import android.content.Context;

public class DBFactory {
	public static DBListener getDbListener(Context context) {
		return new DBModel(context);
	}

	public static DBListener getDbListener(Context context, boolean isFindPos) {
		return new DBModel(context, isFindPos);
	}

	public static DBListener getDbListener(Context context, boolean isCommit, boolean isClosed) {
		return new DBModel(context, isCommit, isClosed);
	}
}

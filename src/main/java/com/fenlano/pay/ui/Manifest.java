/*
 * Holds two permission name strings as constants in a nested class, for code to reference.
 */
package com.fenlano.pay.ui;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.fenlano.pay.ui.permission.JPUSH_MESSAGE";
    }
}

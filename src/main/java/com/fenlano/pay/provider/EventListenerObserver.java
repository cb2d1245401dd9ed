/*
 * Reacts to changes in observed content by calling back into the given Activity, but only when it
 * is a ContainerActivity. The type chosen at construction decides the action, and any other type
 * does nothing. onChange is delivered through the Handler passed to the constructor.
 */
package com.fenlano.pay.provider;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;

import com.fenlano.pay.config.Constant;
import com.fenlano.pay.config.GlobleData;
import com.fenlano.pay.ui.ContainerActivity;

public class EventListenerObserver extends ContentObserver{
	int type = 0;
	Activity activity = null;
	public EventListenerObserver(int type,Activity activity,Handler handler) {
		super(handler);
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		switch (type) {
		case Constant.LEFTRECENT:
			if (activity instanceof ContainerActivity) {
				((ContainerActivity)activity).selectRecentkyData();
			}
			break;
		case Constant.RIGHTTABLESRECENT:
			if (activity instanceof ContainerActivity) {
				// The ISCANREFRESHWEBDATA flag is cleared before updateUserCurrentWebData runs, so
				// that method sees it as false.
				GlobleData.ISCANREFRESHWEBDATA = false;
				((ContainerActivity)activity).updateUserCurrentWebData();
			}
			break;

		default:
			break;
		}
	}

}

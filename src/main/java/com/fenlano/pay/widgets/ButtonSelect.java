package com.fenlano.pay.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives a button a pressed look: it dims while a finger is down on it.
 */
public class ButtonSelect {

	/** The touch is not consumed, so the view's own click still happens. */
	public static void setButtonStateChangeListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// CANCEL also restores full alpha, so the button does not stay dim when a
					// parent takes over the gesture.
					v.setAlpha(1f);
					break;
				}
				return false;
			}
		});
	}
}

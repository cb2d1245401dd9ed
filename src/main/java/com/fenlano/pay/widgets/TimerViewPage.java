package com.fenlano.pay.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home banner pager; the screen that holds it advances it on its own timer. It keeps the
 * scroll view around it from taking a sideways drag.
 */
public class TimerViewPage extends ViewPager {

	public TimerViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The request lasts until the gesture ends. So any drag that starts on the banner,
		// vertical ones included, does not scroll the parent.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}
}

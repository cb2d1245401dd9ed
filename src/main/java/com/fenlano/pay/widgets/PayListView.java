package com.fenlano.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list of the payment panel; it sits in a scroll view, so it shows all its rows at full
 * height.
 */
public class PayListView extends ListView {

	public PayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a spec can hold, because the top two bits carry the
		// mode. AT_MOST with that size makes the list measure every row, so it needs no scrolling
		// of its own.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

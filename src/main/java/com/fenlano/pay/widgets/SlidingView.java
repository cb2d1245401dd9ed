package com.fenlano.pay.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the center view of SlidingMenu and scrolls it aside by the pane width, uncovering the
 * left or right pane that lies behind it. It has no background, so the uncovered part shows the
 * pane.
 */
public class SlidingView extends FrameLayout {
	/** Whether the left pane is open. */
	public static boolean isLeftOpen;
	/** Whether the right pane is open. */
	public static boolean isRightOpen;

	public SlidingView(Context context) {
		super(context);
		// a new view starts closed
		isLeftOpen = false;
		isRightOpen = false;
	}

	public void setView(View v) {
		// It holds one child at a time; a second setView replaces the first.
		removeAllViews();
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Opens the left pane by width when it is closed, else closes it. */
	public void showLeftView(int width) {
		isLeftOpen = !isLeftOpen;
		// Opening one side closes the other, so at most one flag is ever true.
		isRightOpen = false;
		// A negative scroll x moves the content right, uncovering the left pane by exactly width.
		scrollTo(isLeftOpen ? -width : 0, 0);
	}

	/** Opens the right pane by width when it is closed, else closes it. */
	public void showRightView(int width) {
		isRightOpen = !isRightOpen;
		isLeftOpen = false;
		scrollTo(isRightOpen ? width : 0, 0);
	}
}

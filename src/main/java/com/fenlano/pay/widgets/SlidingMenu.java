package com.fenlano.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The container of the left pane, the right pane and the center: the panes lie at the edges,
 * behind a SlidingView that holds the center and slides aside to show one of them.
 */
public class SlidingMenu extends RelativeLayout {
	private View mLeftView, mRightView;
	private SlidingView mSlidingView;
	/** How far a pane opens, and so its width. */
	private int alignWidth;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlignScreenWidth(int width) {
		alignWidth = width;
	}

	public void setLeftView(View view) {
		// Call setAlignScreenWidth first, because the pane width is read when the pane is added;
		// before that call it is 0.
		mLeftView = addPane(view, ALIGN_PARENT_LEFT);
	}

	public void setRightView(View view) {
		mRightView = addPane(view, ALIGN_PARENT_RIGHT);
	}

	/** Adds a pane, hidden, at the edge that rule names. */
	private View addPane(View view, int rule) {
		LayoutParams params = new LayoutParams(alignWidth,
				LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		view.setVisibility(View.INVISIBLE);
		// Later children draw on top, so the panes must be added before setCenterView or they
		// would cover the center.
		addView(view, params);
		return view;
	}

	public void setCenterView(View view) {
		mSlidingView = new SlidingView(getContext());
		mSlidingView.setView(view);
		addView(mSlidingView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Opens the left pane when it is closed and closes it when it is open. The pane moves at
	 * once; the flag is not used.
	 */
	public void showLeftView(boolean flag) {
		// Left, right and center must all be set before this call.
		mSlidingView.showLeftView(alignWidth);
		// Visibility follows the static flag, which is read after the toggle.
		mLeftView.setVisibility(SlidingView.isLeftOpen ? View.VISIBLE : View.INVISIBLE);
		mRightView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opens the right pane when it is closed and closes it when it is open. The pane moves at
	 * once; the flag is not used.
	 */
	public void showRightView(boolean flag) {
		// The toggle also clears isLeftOpen, which is why the left pane is hidden below.
		mSlidingView.showRightView(alignWidth);
		mRightView.setVisibility(SlidingView.isRightOpen ? View.VISIBLE : View.INVISIBLE);
		mLeftView.setVisibility(View.INVISIBLE);
	}
}

/*
 * Manages the selected state of bottom navigation buttons. initButtonState marks one button
 * selected on every pre-draw, and buttonStateChange later removes that listener and selects
 * exactly one button of the list.
 */
package com.fenlano.pay.utils;

import java.util.List;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 底部导航按钮的选中状态
 */
public class UIUtils {

	/**
	 * 在首次绘制前把button设为选中，返回所加的监听，之后传给buttonStateChange
	 */
	public static ViewTreeObserver.OnPreDrawListener initButtonState(
			final View button) {
		ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				button.setSelected(true);
				// Returning true lets the draw go ahead. The listener stays registered and
				// re-selects the button each frame until it is removed.
				return true;
			}
		};
		button.getViewTreeObserver().addOnPreDrawListener(listener);
		return listener;
	}

	/**
	 * 只让selected处于选中状态，并移除initButtonState加的监听
	 */
	public static void buttonStateChange(List<View> views, View selected,
			ViewTreeObserver.OnPreDrawListener listener) {
		for (View view : views) {
			view.getViewTreeObserver().removeOnPreDrawListener(listener);
			view.setSelected(view == selected);
		}
	}
}

package com.fenlano.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the container's center view.
 */
public class ElasticSetScrollView extends ScrollView {

	/**
	 * There is only the XML constructor, so this view is inflated from a layout.
	 */
	public ElasticSetScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

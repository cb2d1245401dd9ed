/*
 * Renders a view offscreen into a bitmap sized to its own content, for use as a map marker image.
 */
package com.fenlano.pay.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

/**
 * 地图用到的工具
 */
public class BMapUtil {

	/** 把控件按其自身大小画成图片（地图上的泡泡） */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED with size 0 lets the view take its natural size. Layout must follow measure
		// so that draw has bounds.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}

/*
 * Reads cached images from local paths, makes rounded-corner copies, and forwards the SD card
 * check to SdcardUtil.
 */
package com.fenlano.pay.utils;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 本地缓存图片的读取和处理
 */
public class ImageUtil {

	/**
	 * 读取本地图片
	 * 
	 * @return 文件不存在或无法解码时返回null
	 */
	public static Bitmap getImageFromLocal(String path) {
		// The existence check skips decoding a missing file. decodeFile still returns null for a
		// file it cannot decode.
		if (!new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 返回圆角为roundPx的图片副本
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the source bitmap's
		// pixels only where that mask is opaque, which cuts off the corners.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 判断Sd卡是否已挂载
	 */
	public static boolean sdcardIsAlready() {
		return SdcardUtil.sdcardIsAlready();
	}
}

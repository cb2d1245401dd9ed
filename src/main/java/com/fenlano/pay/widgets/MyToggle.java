/*
 * Builds its green and grey tracks in code, sizes itself to them, and draws a white knob over the
 * track. A sideways move past a quarter of the height turns the touch into a drag. On release the
 * knob snaps to an end and any listener hears the new state.
 */
package com.fenlano.pay.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a track with a knob that the user slides or taps. nowX is the knob's place
 * from 0 (off) to bg_on's width (on); a tap flips the state, a slide sets it by where it ends.
 */
public class MyToggle extends View {
	public Bitmap bg_on, bg_off;
	public float nowX;
	private boolean nowChoose;
	private boolean onSlip;
	private float downX;
	private OnChangedListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// 56×28 dp converted to pixels. For example, density 2 gives 112×56, and onMeasure uses
		// exactly that size whatever the layout asks.
		int w = (int) (56 * density), h = (int) (28 * density);
		bg_on = track(w, h, 0xFF4CAF50);
		bg_off = track(w, h, 0xFFBBBBBB);
	}

	private Bitmap track(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		paint.setColor(color);
		new Canvas(b).drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, paint);
		return b;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bg_on.getWidth(), bg_on.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = bg_on.getWidth();
		float r = bg_on.getHeight() / 2f;
		// The track colour switches as the knob crosses the midpoint, so it follows a drag before
		// release.
		canvas.drawBitmap(nowX < w / 2f ? bg_off : bg_on, 0, 0, null);
		// The centre is clamped to [r, w - r] so the knob stays inside the track at nowX 0 or w.
		// For example, with w 112 and r 28, nowX 0 draws at 28.
		float x = Math.max(r, Math.min(w - r, nowX));
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(x, r, r - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			onSlip = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger has moved more than a quarter of the height from downX, the gesture
			// stays a slide for the rest of it.
			if (Math.abs(event.getX() - downX) > getHeight() / 4f) {
				onSlip = true;
			}
			if (onSlip) {
				nowX = event.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			boolean choose = onSlip ? event.getX() >= bg_on.getWidth() / 2f : !nowChoose;
			setNowChoose(choose);
			nowX = choose ? bg_on.getWidth() : 0;
			if (listener != null) {
				listener.OnChanged(choose);
			}
			break;
		}
		invalidate();
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}

	public void setNowChoose(boolean choose) {
		nowChoose = choose;
	}

	public void setNowX(float x) {
		nowX = x;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		listener = l;
	}

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}
}

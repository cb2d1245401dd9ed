/*
 * Image pager that closes its host activity when the user swipes right on the first page. It
 * records the down position and compares each move against it. Otherwise paging is left to
 * ViewPager.
 */
package com.fenlano.pay.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PicViewPage extends ViewPager {
    float x, dx;
    float y, dy;
    Activity activity;
    int size;

    public PicViewPage(Context context) {
        super(context);
    }

    public PicViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 指示滚动的方向
    public static boolean isCansCroll = false, scrollOrention = false;
    boolean isCanClick = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            x = ev.getX();
            y = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            dx = ev.getX();
            dy = ev.getY();
            // 在第一页向右滑动时关闭所在的Activity
            if(getCurrentItem()==0){
            	if(x - dx < 0){
            		if(activity!=null){
            			this.activity.finish();
            		}
            		return false;
            	}
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setChildSize(int size) {
        this.size = size;
    }

    public void setContext(Activity c) {
        this.activity = c;
    }
}

/*
 * Map view that hides every registered popup when a touch ends on the map without the map itself
 * handling it.
 */
package com.fenlano.pay.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

import java.util.List;

/**
 * @Title: 点击消失的popupwind在地图的外部的点击事件
 */
public class MyLocationMapsView extends MapView {

    /**
     * Shared by all instances and filled by other code. While it is null there is nothing to hide,
     * and an event the map did not handle is reported as unhandled.
     */
    public static List<PopupOverlay> pops = null;

    public MyLocationMapsView(Context context) {
        super(context);
    }

    public MyLocationMapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLocationMapsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!super.onTouchEvent(event)) {
            if (pops == null)
                return false;
            for (int i = 0; i < pops.size(); i++) {
                if (pops.get(i) != null && event.getAction() == MotionEvent.ACTION_UP) {
                    pops.get(i).hidePop();
                }
            }
        }
        // Returns true whenever the map handled the event or the list is set, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }
}

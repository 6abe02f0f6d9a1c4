/**
 * Stand-in for the Baidu map SDK's MapView: a plain view group holding one BaiduMap. It draws no
 * map; a tap on it reports the point under the finger to the map's click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Ignored in this stub; the Baidu SDK's MapView shows or hides its zoom buttons here.
     */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            map.clickListener.onMapClick(map.pointAt(event.getX(), event.getY(), getWidth(), getHeight()));
        }
        return true;
    }
}

// Plain stand-in of the map SDK's map view: an empty FrameLayout (usable from XML) owning a
// BaiduMap that keeps what it is given; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
    }
}

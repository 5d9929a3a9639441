// Plain stand-in of the map SDK's overlay (what BaiduMap.addOverlay returns).
package com.baidu.mapapi.map;

public abstract class Overlay {

    int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}

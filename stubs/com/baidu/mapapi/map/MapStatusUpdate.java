// Plain stand-in of the map SDK's camera change: a zoom level and/or a centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final float zoom;
    final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}

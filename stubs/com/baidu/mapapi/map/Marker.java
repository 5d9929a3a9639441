// Plain stand-in of the map SDK's marker: holds position, icon and z-index, draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}

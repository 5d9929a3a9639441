// Plain stand-in of the map SDK's geocode answer: a position for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}

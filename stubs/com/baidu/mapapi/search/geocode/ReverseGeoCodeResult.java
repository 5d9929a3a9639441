// Plain stand-in of the map SDK's reverse geocode answer: address text and parts for a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail) {
        this.location = location;
        this.address = address;
        this.addressDetail = addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}

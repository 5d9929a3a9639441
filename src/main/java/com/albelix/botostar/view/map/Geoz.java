/*
 * Holds one location's coordinates and place names as plain strings, with no parsing or checks;
 * being Serializable, it can be put into an Intent or Bundle whole.
 */
package com.albelix.botostar.view.map;

import java.io.Serializable;

/**
 * A place: coordinates (as text) and its province, city, area and address.
 */
public class Geoz implements Serializable {

    /**
     * Latitude and longitude are kept as text, so callers must parse them into numbers themselves.
     */
    private String lat;
    private String lng;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

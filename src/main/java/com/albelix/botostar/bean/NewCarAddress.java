/*
 * A serializable bean for a store, with five string fields behind plain getters and setters.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A store: name, address, phone and its position (lat, lng as numbers in text).
 */
public class NewCarAddress implements Serializable {

    private String name;
    private String address;
    private String phone;
    /**
     * Kept as text. To use the position as numbers, parse lat and lng: Double.parseDouble on
     * "31.2" gives 31.2, while a null value or an empty string throws at that point.
     */
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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
}

/*
 * A serializable bean of six string fields and one boolean flag, each behind a plain getter and
 * setter. No setter checks or links values, so an instance may have any mix of its fields filled
 * and the rest left null.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * An area (aid, name) or an address (province, city, area, address).
 */
public class District implements Serializable {

    private String aid;
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Starts false, as every Java boolean field does, and changes only through setSelect; it is
     * kept apart from the text fields and not derived from them.
     */
    private boolean select;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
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

    public String getArea() {
        return area;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.albelix.botostar.bean;

import java.util.ArrayList;

/**
 * A province of the traffic-violation service, with its cities (list); it carries the same settings as a city.
 */
public class TrafficViolationsProvince extends TrafficViolationsCity {

    /**
     * Separate from the inherited city field; both can be set.
     */
    private String province;
    /**
     * May be null when unset; check before iterating.
     */
    private ArrayList<TrafficViolationsCity> list;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<TrafficViolationsCity> getList() {
        return list;
    }

    public void setList(ArrayList<TrafficViolationsCity> list) {
        this.list = list;
    }
}

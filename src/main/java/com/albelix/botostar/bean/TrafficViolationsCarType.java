/*
 * A serializable pair of strings, a display name and a code. Each is set and read through plain
 * accessors with no checks.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A car type of the traffic-violation service.
 */
public class TrafficViolationsCarType implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

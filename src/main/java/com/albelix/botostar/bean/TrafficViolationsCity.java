package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A city of the traffic-violation service: its plate prefix (lsprefix), office (carorg) and how many last characters of the frame and engine numbers it needs (frameno, engineno).
 */
public class TrafficViolationsCity extends TrafficViolationsPlace implements Serializable {

    private String city;
    private String lsprefix;
    private String carorg;
    /**
     * A count as text: "6" means send the last 6 characters of the frame number, e.g. "123456"
     * from "LSVAB2BR5EN123456".
     */
    private String frameno;
    /**
     * Same rule for the engine number.
     */
    private String engineno;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLsprefix() {
        return lsprefix;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public String getCarorg() {
        return carorg;
    }

    public void setCarorg(String carorg) {
        this.carorg = carorg;
    }

    public String getFrameno() {
        return frameno;
    }

    public void setFrameno(String frameno) {
        this.frameno = frameno;
    }

    public String getEngineno() {
        return engineno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }
}

/*
 * A serializable bean for one violation. time, address, content, price and score have getters and
 * setters, and lsprefix, lsnum, carorg and usercarid are set through setters. All nine values are
 * strings stored without checks.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A traffic violation.
 */
public class TrafficViolationsRecord implements Serializable {

    private String time;
    private String address;
    private String content;
    private String price;
    /**
     * price and score stay as text, so summing over a list means parsing each one: scores "3" and
     * "6" give 9 with Integer.parseInt.
     */
    private String score;
    private String lsprefix;
    private String lsnum;
    private String carorg;
    private String usercarid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setLsprefix(String lsprefix) {
        this.lsprefix = lsprefix;
    }

    public void setLsnum(String lsnum) {
        this.lsnum = lsnum;
    }

    public void setCarorg(String carorg) {
        this.carorg = carorg;
    }

    public void setUsercarid(String usercarid) {
        this.usercarid = usercarid;
    }
}

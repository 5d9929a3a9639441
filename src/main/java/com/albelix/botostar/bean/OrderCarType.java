/*
 * A serializable car bean of thirteen string fields and one select flag, each behind a plain
 * getter and setter. Identifiers, names, prices and the frame number are all text, and none is
 * checked. An instance may therefore carry only the fields that one caller filled, with the rest
 * left null.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A car: the user's car (ucid, code = plate) and its brand, series and model.
 */
public class OrderCarType implements Serializable {

    private String ucid;
    private String code;
    private String cid;
    private String brand;
    private String series;
    private String vender;
    private String name;
    private String carname;
    /**
     * Stored whole as text, so leading zeros and letters are kept exactly as given, which a
     * numeric type would not do.
     */
    private String framenum;
    private String image;
    /**
     * price and gprice are two independent strings. Nothing links or compares them, so any
     * arithmetic must parse each one first, and a null value fails at that step.
     */
    private String price;
    private String gprice;
    private String pail;
    /**
     * Starts false and is separate from the identity fields, so two objects with the same ucid can
     * differ in this flag.
     */
    private boolean select;

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getFramenum() {
        return framenum;
    }

    public void setFramenum(String framenum) {
        this.framenum = framenum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGprice() {
        return gprice;
    }

    public void setGprice(String gprice) {
        this.gprice = gprice;
    }

    public String getPail() {
        return pail;
    }

    public void setPail(String pail) {
        this.pail = pail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

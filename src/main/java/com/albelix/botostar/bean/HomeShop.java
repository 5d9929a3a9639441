/*
 * A serializable bean of three strings for a category: its id, its display name and an image
 * value. Each is behind a plain getter and setter with no checks.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A goods category.
 */
public class HomeShop implements Serializable {

    private String tid;
    private String tname;
    private String image;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

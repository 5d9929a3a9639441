/*
 * A serializable bean that pairs a goods item's gid, title, image and saleprice with the ids sid
 * and pid and the name pname. It also has a select flag, and every value is stored without checks.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A goods item matched to a service type.
 */
public class OrderGood implements Serializable {

    private String gid;
    private String sid;
    private String pid;
    private String pname;
    private String title;
    private String image;
    /**
     * Text, as in Goods, so parse before summing: "12.5" and "7.5" give 20.0 with
     * Double.parseDouble.
     */
    private String saleprice;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

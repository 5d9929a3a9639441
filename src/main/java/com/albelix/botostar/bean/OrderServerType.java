/*
 * A serializable bean of four strings and a select flag, with plain accessors.
 * OrderServerTypeDataSource fills a list of these from the reply's data array and groups them by
 * tname.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A service item (pid, pname, image) in its category (tname).
 */
public class OrderServerType implements Serializable {

    private String pid;
    private String pname;
    /**
     * This is the grouping key in OrderServerTypeDataSource. Items with equal tname, null
     * included, end up in one group.
     */
    private String tname;
    private String image;
    private boolean select;

    public String getPid() {
        return pid;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

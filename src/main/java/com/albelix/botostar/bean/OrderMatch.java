package com.albelix.botostar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service type with the goods matched to it.
 */
public class OrderMatch implements Serializable {

    private String pid;
    private String pname;
    private ArrayList<OrderGood> goods;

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

    public ArrayList<OrderGood> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<OrderGood> goods) {
        this.goods = goods;
    }
}

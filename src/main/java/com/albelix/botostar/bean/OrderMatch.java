/*
 * A serializable bean with three fields, pid, pname and a list of OrderGood. Each is set through a
 * setter that stores the given value as is, with no copying.
 */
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

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setGoods(ArrayList<OrderGood> goods) {
        this.goods = goods;
    }
}

/*
 * A Serializable bean for a card, with eight String fields and one boolean flag, all exposed
 * through plain accessors and holding no logic. Being Serializable, a Card can be put into intent
 * extras or bundles between screens.
 */
package com.albelix.botostar.bean;

import java.io.Serializable;

/**
 * A wash card or coupon, or a card type for sale.
 */
public class Card implements Serializable {

    private String tid;
    private String title;
    private String type;
    /**
     * Like the other String fields, the amount is text and stays null until set.
     */
    private String amount;
    private String desc;
    private String endtime;
    private String code;
    private String codeNo;
    /**
     * This is the only non-String field. It starts false, so a new Card is unselected until
     * setSelect(true) is called.
     */
    private boolean select;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
